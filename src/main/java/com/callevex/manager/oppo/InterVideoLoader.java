/*
 * Overrides only the factory hook, so all other behaviour stays in the inherited InterLoader.
 */
package com.callevex.manager.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;

/**
 * InterLoader for the video interstitial: the same spot id, records and retries.
 */
public class InterVideoLoader extends InterLoader {

    public InterVideoLoader(Activity activity) {
        super(activity);
    }

    /**
     * Called by InterLoader with the id it chose; the declared return type lets the video ad pass
     * where a plain InterstitialAd is expected.
     */
    @Override
    protected InterstitialAd newAd(Activity activity, String id) {
        return new InterstitialVideoAd(activity, id);
    }
}
