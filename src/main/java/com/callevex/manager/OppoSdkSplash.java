/*
 * Routes the oppo ad calls of the ISdk interface. Banners go to the shared BannerNative along with
 * a list of native ids. Splash and interstitial requests both open the OppoSplash activity, told
 * apart by the "type" extra: 1 for splash, 3 for interstitial. init must run first, because it
 * stores the Activity that every other method uses, starts the ad SDK with the configured app id
 * and splits the configured native ids. onDestory shuts the SDK down through MobAdManager.exit.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.callevex.entry.AdIdModel;
import com.callevex.manager.oppo.BannerNative;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OppoSdkSplash implements ISdk {
    private Activity mAct;

    private static OppoSdkSplash oppo = null;
    /**
     * Native ids used for banners; this same list object is handed to BannerNative, which rotates
     * through it.
     */
    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();
    boolean isAdCount=true;

    public static OppoSdkSplash getInstance() {
        if (oppo == null) {
            oppo = new OppoSdkSplash();
        }
        return oppo;
    }

    @Override
    public void init(Activity ac) {
        mAct = ac;
        adIdModel = Configure.getIdModel("oppo");
        InitParams initParams = new InitParams.Builder().setDebug(true).build();
        MobAdManager.getInstance().init(mAct, adIdModel.getAppid(), initParams);
        isAdCount=Configure.isOpen(mAct,"isAdCount");
        getList();
    }

    /**
     * Shuffles the configured native ids into bannerlist, then moves ids into spotlist until
     * spotlist is no smaller than what remains, using integer division. With four ids [a,b,c,d],
     * i=0 moves a and leaves [b,c,d]. i=1 moves c, which is now at index 1, and leaves [b,d]. At
     * i=2 the loop ends, so each list holds two ids. An empty id list skips the loop, so the
     * division never sees zero. A single id moves to spotlist and leaves bannerlist empty.
     */
    private void getList() {
        AdIdModel idModel = Configure.getIdModel("oppo");
        List<String> nativeidList = idModel.getNativeidList();
        bannerlist.addAll(nativeidList);
        Collections.shuffle(bannerlist);
        for (int i = 0; i < bannerlist.size(); i++) {
            if (spotlist.size() / bannerlist.size() < 1) {
                spotlist.add(bannerlist.get(i));
                bannerlist.remove(i);
            } else {
                break;
            }
        }
    }

    @Override
    public void showBanner(ViewGroup mContainer) {
        BannerNative.getInstance(mAct).setBannerShow(mContainer,bannerlist);
    }

    @Override
    public void closeBanner(ViewGroup mContainer) {
        BannerNative.getInstance(mAct).destroy(mContainer);
    }

    @Override
    public void showSplash(ViewGroup container) {
        Intent intent = new Intent(mAct, OppoSplash.class);
        intent.putExtra("type", 1);
        mAct.startActivity(intent);
    }

    @Override
    public void showSpot(ViewGroup container) {
        // Opens the same activity as showSplash but with type 3; the fade transition runs inside a
        // try, so a failure there does not undo the launch.
        Intent intent = new Intent(mAct, OppoSplash.class);
        intent.putExtra("type", 3);
        mAct.startActivity(intent);
        try {
            mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadSpot() {

    }

    private SplashAd mSplashAd;
    private AdIdModel adIdModel;
    @Override
    public void onDestory() {
        try{
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        MobAdManager.getInstance().exit(mAct);
        }catch (Exception e){}
    }
}
