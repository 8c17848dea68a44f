// Stand-in for the ad SDK (an ad service), written for this project from its callers.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdShow();

    void onAdReady();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClose();

    void onAdClick();
}
