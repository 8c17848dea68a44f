/*
 * Starts the ad SDK in init and splits the configured native ad ids into separate banner and
 * interstitial lists. Banners go through the shared native banner, and each showSpot clears the
 * given group and loads a newly built native interstitial container. getList fills the lists
 * during init and the show methods only read them, so init must come first. A successful
 * interstitial can close the banner and a failed one reopens it through SdkManager, with isbanner
 * holding the closed state between these callbacks.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.callevex.entry.AdIdModel;
import com.callevex.manager.oppo.BannerNative;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.oppo.OppoNative1InterContainer;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OppoSdkNat1 implements ISdk {

    private Activity mAct;
    private static OppoSdkNat1 oppo;
    private AdIdModel ai;
    private boolean isbanner;
    private SplashAd mSplashAd;
    boolean isAdCount = true;

    public static OppoSdkNat1 getInstance() {
        if (oppo == null)
            oppo = new OppoSdkNat1();
        return oppo;
    }

    @Override
    public void init(Activity act) {
        this.mAct = act;
        ai = Configure.getIdModel("oppo");
        // The ad SDK starts in debug mode with the app id taken from the "oppo" id model.
        InitParams auth = new InitParams.Builder().setDebug(true).build();
        MobAdManager.getInstance().init(act, ai.getAppid(), auth);

        // The "isAdCount" switch is read once here and kept in the field.
        isAdCount = Configure.isOpen(mAct, "isAdCount");
        getList();
    }

    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();

    /**
     * Nothing clears the lists first, so every init call appends again. A single id ends up in
     * both lists. With more ids, the shuffled copy is moved into spotlist while spotlist is still
     * shorter. Example with shuffled [a,b,c]: at i=0, a moves and leaves [b,c]; at i=1, 1/2 is 0,
     * so c moves and leaves [b]; at i=2 the loop stops, giving spotlist [a,c] and bannerlist [b].
     */
    private void getList() {
        List<String> list = Configure.getIdModel("oppo").getNativeidList();
        if (list == null || list.size() == 0) {//id==0
            return;
        } else if (list.size() == 1) {//id等于1
            bannerlist.addAll(list);
            spotlist.addAll(list);
        } else {//id大于1
            bannerlist.addAll(list);
            Collections.shuffle(bannerlist);
            for (int i = 0; i < bannerlist.size(); i++) {
                // When both sizes are positive, integer division makes this true only while
                // spotlist is smaller than bannerlist.
                if ((spotlist.size() / bannerlist.size() < 1)) {
                    spotlist.add(bannerlist.get(i));
                    // After removal the next id slides into slot i and is passed over by i++, so
                    // it stays a banner id.
                    bannerlist.remove(i);
                }
            }
        }
    }

    @Override
    public void loadSpot() {
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        BannerNative.getInstance(mAct).setBannerShow(viewGroup, bannerlist);
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        BannerNative.getInstance(mAct).destroy(viewGroup);
    }


    @Override
    public void showSplash(ViewGroup viewGroup) {
        // The splash runs as its own activity with "type" set to 1, so the passed group is
        // ignored.
        Intent intent = new Intent(mAct, OppoSplash.class);
        intent.putExtra("type", 1);
        mAct.startActivity(intent);
    }

    @Override
    public void showSpot(ViewGroup upViewGroup) {
        viewGroup = upViewGroup;
        // Any exception here, such as from a null group, is swallowed so the interstitial load
        // still runs.
        try {
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
        } catch (Exception e) {
        }
        showSpotFull(viewGroup);
    }

    ViewGroup viewGroup;

    void showSpotFull(final ViewGroup viewGroup) {
        // The shared spotlist is reshuffled in place before each load.
        Collections.shuffle(spotlist);
        final OppoNative1InterContainer oppoNative1InterContainer = new OppoNative1InterContainer(mAct);
        oppoNative1InterContainer.setSpotsList(spotlist);
        oppoNative1InterContainer.loadNativeAD(mAct, 1F, 1F, new ADLoadListener() {
            @Override
            public void onADLoadSuccess() {
                oppoNative1InterContainer.show();
                // The banner is closed only when the "isAudit" switch is on, and only on the first
                // success after a failure or since start.
                if (Configure.isOpen(mAct, "isAudit")) {
                    if (!isbanner) {
                        SdkManager.getInstance().closeBanner();
                        isbanner = true;
                    }
                }
            }

            @Override
            public void onADLoadFail(String reason) {
                // Only a banner that an earlier success closed is shown again.
                if (isbanner) {
                    SdkManager.getInstance().showBanner();
                    isbanner = false;
                }
                Log.e("===================", "OppoSdkNat------codeAndMsg：" + reason);
            }
        });
    }


    @Override
    public void onDestory() {
        // Failures while releasing the splash or leaving the ad SDK are swallowed.
        try {
            if (mSplashAd != null) {
                mSplashAd.destroyAd();
                mSplashAd = null;
            }
            MobAdManager.getInstance().exit(mAct);
        } catch (Exception e) {
        }
    }

}
