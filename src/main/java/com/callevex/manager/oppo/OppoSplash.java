/*
 * An Activity that builds a SplashAd inside an empty FrameLayout content view and closes itself
 * from the listener on dismissal or failure. Type 1 takes the splash id, and a stored "issplash"
 * flag makes a second launch in the same run finish at once. Other types use the interstitial id
 * with no flag check. onDestroy releases the ad.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.callevex.entry.AdIdModel;
import com.callevex.sdk.Configure;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.xy.utils.SpUtils;

/**
 * Shows a full-screen ad and finishes when it is dismissed or fails. Extra "type" 1 is the splash,
 * shown once a run; type 3 is the interstitial of OppoSdkSplash, shown each time.
 */
public class OppoSplash extends Activity {
    private static final String TAG = "OppoSplash";
    private SplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra counts as the splash.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            // CmgameApplication resets the flag at every process start.
            if ((Boolean) SpUtils.get(this, "issplash", false)) {
                finish();
                return;
            }
            SpUtils.put(this, "issplash", true);
        }
        setContentView(new FrameLayout(this));
        AdIdModel ids = Configure.getIdModel("oppo");
        // Any type other than 1, not only 3, takes the spoid id.
        mSplashAd = new SplashAd(this, type == 1 ? ids.getSplashid() : ids.getSpoid(), new ISplashAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.e(TAG, "onAdFailed " + code + "==" + msg);
                finish();
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        super.onDestroy();
    }
}
