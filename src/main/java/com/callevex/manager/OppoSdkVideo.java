/*
 * A variant of the oppo ISdk that serves banners through the shared BannerLoader, using the
 * configured banner id. Interstitials go through an InterVideoLoader that is created on the first
 * showSpot and reused afterwards. init only stores the Activity, so it must run before any show
 * method, and splash requests open the OppoSplash activity with type 1.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.oppo.BannerLoader;
import com.callevex.manager.oppo.InterVideoLoader;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.sdk.Configure;

public class OppoSdkVideo implements ISdk {
    private Activity mActivity;
    private static OppoSdkVideo oppoSdkVideo=null;

    public static OppoSdkVideo getInstance() {
        if (oppoSdkVideo == null) {
            oppoSdkVideo = new OppoSdkVideo();
        }
        return oppoSdkVideo;
    }

    @Override
    public void init(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void showBanner(ViewGroup mContainer) {
        BannerLoader.getInstance(mActivity).load(mContainer,Configure.getIdModel("oppo").getBid());
    }

    @Override
    public void closeBanner(ViewGroup mContainer) {
        BannerLoader.getInstance(mActivity).destory(mContainer);
    }

    @Override
    public void showSplash(ViewGroup container) {
        Intent intent = new Intent(mActivity, OppoSplash.class);
        intent.putExtra("type", 1);
        mActivity.startActivity(intent);
    }

    /**
     * Created lazily in showSpot and kept, so every later interstitial request goes through the
     * same loader.
     */
    private InterVideoLoader interLoader;
    @Override
    public void showSpot(ViewGroup container) {
        if(interLoader==null)
            interLoader=new InterVideoLoader(mActivity);
        interLoader.load();
    }

    @Override
    public void loadSpot() {

    }

    @Override
    public void onDestory() {

    }
}
