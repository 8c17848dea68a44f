// Stand-in for the ad SDK's banner: a green bar naming its position id, with a close control.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final LinearLayout view;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        view = new LinearLayout(activity);
        View ad = TestAds.view(activity, "Test banner " + posId, 0xFF2E7D32);
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        View close = TestAds.view(activity, "Close", 0xFF424242);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onAdClose();
        });
        view.addView(ad, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        view.addView(close);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return view;
    }

    public void loadAd() {
        TestAds.post(() -> {
            IBannerAdListener l = listener;
            if (l == null) return;
            if (TestAds.noPosId(posId)) {
                l.onAdFailed(TestAds.NO_POS_ID_MSG);
                l.onAdFailed(TestAds.NO_POS_ID, TestAds.NO_POS_ID_MSG);
            } else {
                l.onAdReady();
                l.onAdShow();
            }
        }, 0);
    }

    public void destroyAd() {
        listener = null;
    }
}
