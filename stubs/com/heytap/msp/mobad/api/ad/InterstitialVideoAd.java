// Stand-in for the ad SDK's video interstitial: the interstitial's dialog, as a video.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

public class InterstitialVideoAd extends InterstitialAd {

    public InterstitialVideoAd(Activity activity, String posId) {
        // Unlike the real class, nothing plays here.
        super(activity, posId, "Test video ");
    }
}
