// Stand-in for the ad SDK's splash: a full-screen orange view naming its position id, laid over
// the activity's content and dismissed after three seconds.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;

public class SplashAd {
    private ISplashAdListener listener;

    public SplashAd(Activity activity, String posId, ISplashAdListener adListener) {
        listener = adListener;
        TestAds.post(() -> {
            if (listener == null) return;
            if (TestAds.noPosId(posId)) {
                listener.onAdFailed(TestAds.NO_POS_ID, TestAds.NO_POS_ID_MSG);
                return;
            }
            View view = TestAds.view(activity, "Test splash " + posId, 0xFFEF6C00);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            TestAds.post(() -> {
                if (listener != null) listener.onAdDismissed();
            }, 3000);
        }, 0);
    }

    public void destroyAd() {
        listener = null;
    }
}
