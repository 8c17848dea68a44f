/*
 * Loads an oppo SDK banner into a caller's container and reloads it after the user closes it. Each
 * request, ready, show, fail and click is recorded through RecordAd and AdReqUtils. A single
 * shared instance holds the BannerAd, a consecutive-failure counter and a Handler for the delayed
 * reload. load always tears down the previous banner first. destory cancels any pending reload and
 * detaches the listener, so callbacks from an old ad never reach the new one.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class BannerLoader {
    private Activity activity;
    private String TAG = "BannerLoader";
    private BannerAd bannerAd;
    public static BannerLoader bannerLoader = null;
    boolean isshow=false;
    private int errornum = 0;
    private Handler handler = new Handler();

    public BannerLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the Activity from the first call is kept; later calls return the same instance whatever
     * Activity they pass.
     */
    public static BannerLoader getInstance(Activity activity) {
        if (bannerLoader == null) {
            bannerLoader = new BannerLoader(activity);
        }
        return bannerLoader;
    }

    public void load(final ViewGroup viewGroup,String bannerid) {
        isshow=false;
        // Because destory has just nulled bannerAd, a new BannerAd with the given id is built on
        // every load.
        destory(viewGroup);
        RecordAd.record(activity,RecordAd.Type.Banner, RecordAd.Action.req);
        // 0 = bottom, 1 = top
        final int location = SdkManager.getInstance().getBannerGravity();
        if (bannerAd == null) {
            bannerAd = new BannerAd(activity, bannerid);
        }
        // 设置广告监听
        bannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdShow() {
                   errornum=0;
                RecordAd.record(activity,RecordAd.Type.Banner, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown, null, bannerid);
            }

            @Override
            public void onAdReady() {
                  // A ready callback with isshow false did not come right after load, so no
                  // request was logged for it and one is logged here. Clearing the flag means only
                  // the first ready after load is skipped.
                  if(!isshow){
                      AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown, null, bannerid);
                  }
                RecordAd.record(activity, RecordAd.Type.Banner,RecordAd.Action.ready);
                isshow=false;
            }

            @Override
            public void onAdFailed(String s) {
                RecordAd.record(activity,RecordAd.Type.Banner, RecordAd.Action.fail);

            }

            @Override
            public void onAdFailed(int i, String s) {
                Log.e(TAG, "--------------------------->" + i + "==" + s);
                // errornum lives on the shared instance and only onAdShow resets it. Failures one
                // and two in a row retry through SdkManager, at the banner's position, and the
                // third stops retrying.
                errornum++;
                destory(viewGroup);
                if (errornum < 3) {
                    if (location == 0) {
                        SdkManager.getInstance().showBanner();
                    } else if (location == 1) {
                        SdkManager.getInstance().showTopBanner();
                    }
                }
            }

            @Override
            public void onAdClose() {
                Log.e("==============", "onAdClose");
                destory(viewGroup);
                // The reload delay is refTime seconds, or 15 when unset or below 1, so refTime 0
                // gives 15000 ms. destory() cancels this post, so closeBanner during the wait keeps
                // the banner closed.
                int count = Configure.getInt(activity, "refTime");
                if (count < 1) {
                    count = 15;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BannerLoader.this.load(viewGroup,bannerid);
                    }
                }, count * 1000);
            }

            @Override
            public void onAdClick() {
                RecordAd.record(activity,RecordAd.Type.Banner, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown, null, bannerid);
            }
        });
        // 设置Banner主体视图与容器之间的layout参数
        FrameLayout.LayoutParams params = null;
        View adView = bannerAd.getAdView();
        // The ad view is placed in the container before loadAd. Gravity is set only for locations
        // 0 and 1; any other value keeps the FrameLayout default. Layout errors are swallowed, so
        // the load still goes ahead.
        if (adView != null) {
            viewGroup.removeAllViews();
            try {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 0;
                if (location == 0) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else if (location == 1) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                viewGroup.addView(adView, params);
            } catch (Exception e) {
            }
        }
        bannerAd.loadAd();
        // Set after load has logged its own request, so the onAdReady that follows does not count
        // it twice.
        isshow=true;
        AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown, null, bannerid);
    }


    public void destory(ViewGroup mContainer) {
        // Removing every queued message cancels a pending reload from onAdClose. Clearing the
        // listener before destroyAd stops late callbacks of the old ad from touching the
        // container.
        handler.removeCallbacksAndMessages(null);
        if(bannerAd!=null) {
            bannerAd.setAdListener(null);
            bannerAd.destroyAd();
            bannerAd = null;
        }
        if(mContainer!=null)
            mContainer.removeAllViews();
    }
}
