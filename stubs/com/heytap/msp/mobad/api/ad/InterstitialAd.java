// Stand-in for the ad SDK's interstitial: a dialog naming its position id; dismissing it closes it.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private final String word;
    private IInterstitialAdListener listener;
    private Dialog dialog;

    public InterstitialAd(Activity activity, String posId) {
        this(activity, posId, "Test interstitial ");
    }

    InterstitialAd(Activity activity, String posId, String word) {
        this.activity = activity;
        this.posId = posId;
        this.word = word;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TestAds.post(() -> {
            IInterstitialAdListener l = listener;
            if (l == null) return;
            if (TestAds.noPosId(posId)) {
                l.onAdFailed(TestAds.NO_POS_ID_MSG);
                l.onAdFailed(TestAds.NO_POS_ID, TestAds.NO_POS_ID_MSG);
            } else {
                l.onAdReady();
            }
        }, 0);
    }

    public void showAd() {
        View view = TestAds.view(activity, word + posId, 0xFF6A1B9A);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
    }

    public void destroyAd() {
        listener = null;
        if (dialog != null) dialog.dismiss();
    }
}
