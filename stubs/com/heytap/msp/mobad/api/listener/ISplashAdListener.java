// Stand-in for the ad SDK (an ad service), written for this project from its callers.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
