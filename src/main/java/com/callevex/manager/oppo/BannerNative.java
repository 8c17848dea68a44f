/*
 * Shows an oppo native ad as a self-built banner. setBannerShow picks an id from a rotating list,
 * and setBannerNative requests the ad and schedules its own rerun as a periodic refresh. On
 * success, setBanner inflates the native_banner layout, fills it with the ad's title, description,
 * button text and images, and reports the impression. A single shared instance holds the current
 * container, gravity, id list, rotation counter, last ad data and a failure counter that drives
 * retries. destroy cancels the refresh and drops the SDK object, so each setBannerShow starts from
 * a new NativeAd.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ly.http.HttpUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.nativead.oppo.OppoNative2InterUI;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BannerNative {
    private Activity activity;
    private INativeAdData mINativeAdData;
    private String nativeid;
    private int errornum = 0;
    public static BannerNative bannerNative = null;

    public BannerNative(Activity activity) {
        this.activity = activity;
    }

    public static BannerNative getInstance(Activity activity) {
        if (bannerNative == null) {
            bannerNative = new BannerNative(activity);
        }
        return bannerNative;
    }

    private ViewGroup mviewGroup;
    // 0 = bottom, 1 = top
    private int location;
    /**
     * Assigned the caller's list object rather than a copy. While it holds ids, failures rotate
     * through them instead of falling back to SdkManager.
     */
    private List<String> bannerlist = new ArrayList<>();
    /**
     * Grows on every setBannerShow and is never reset, so ids are taken round robin: with [b,d],
     * calls one, two and three pick b, d and b.
     */
    private int bannernum = 0;

    public void setBannerShow(ViewGroup mContainer, List<String> bannerlist) {
        this.bannerlist = bannerlist;
        mviewGroup = mContainer;
        location = SdkManager.getInstance().getBannerGravity();
        destroy(mContainer);
        if (bannerlist.size() > 0) {
            nativeid = bannerlist.get(bannernum % bannerlist.size());
            bannernum++;
        } else
            nativeid = Configure.getIdModel("oppo").getNativeid();
        setBannerNative();
    }

    Handler handler = new Handler();
    /**
     * Reruns setBannerNative on the current id without calling destroy, so the existing NativeAd
     * is reused and the next refresh is scheduled again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setBannerNative();
        }
    };

    private NativeAd nativeAd;


    public void setBannerNative() {
        // The refresh delay is refTime seconds, 15 when unset or below 1, and fixed at 30 when
        // isAudit is on; refTime 20 gives 20000 ms. It is posted before loading, so the refresh
        // repeats whether or not this load succeeds, until destroy removes it.
        int count = Configure.getInt(activity, "refTime");
        if (count < 1) {
            count = 15;
        }
        if (Configure.isOpen(activity, "isAudit")) {
            count = 30;
        }
        handler.postDelayed(runnable, count * 1000);
        if (nativeAd == null) {
            nativeAd = new NativeAd(activity, nativeid, new INativeAdListener() {
                @Override
                public void onAdSuccess(List<INativeAdData> list) {
                    RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
                    errornum=0;
                    // A null or empty list keeps the previous ad data, which is then shown again.
                    // Exceptions while building the view, including a null container, are
                    // swallowed.
                    if (list != null && list.size() > 0)
                        mINativeAdData = list.get(0);
                    if (mINativeAdData != null) {
                        try{
                           setBanner();
                        }catch (Exception e){}

                    }
                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) {
                    Log.e(InterstNative.TAG, "--------------------------->" + nativeAdError.toString());
                    RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
                    // errornum resets on success. With ids in the list, each failure moves to the
                    // next id until errornum reaches the list size: with two ids, the first
                    // failure tries the other id and the second stops. With no list, up to two
                    // retries go through SdkManager at the banner's position.
                    errornum++;
                    // This also cancels the refresh, so once retries stop, no banner loads until
                    // setBannerShow is called again.
                    destroy(mviewGroup);

                    if(bannerlist.size()>0) {
                        if(errornum<bannerlist.size()) {
                            setBannerShow(mviewGroup, bannerlist);
                        }
                    }else{
                        if (errornum < 3) {
                            if (location == 0) {
                                SdkManager.getInstance().showBanner();
                            } else if (location == 1) {
                                SdkManager.getInstance().showTopBanner();
                            }
                        }
                    }
                }

                @Override
                public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {

                }
            });
        }
        nativeAd.loadAd();
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.request, AdType.unknown, null, nativeid);
    }

    private View bannerView;

    private void setBanner() {
        if (mviewGroup != null)
            mviewGroup.removeAllViews();
        // Height comes from the bannerh setting, or 72 when that is below 1, passed to dpAdapt
        // with 360 as the reference figure. Landscape uses a 350 dp width instead of filling the
        // parent.
        int bannerHeight = OppoNative2InterUI.dpAdapt(activity, Configure.getInt(activity, "bannerh") < 1 ? 72.0f : Configure.getInt(activity, "bannerh"), 360.0f);

        FrameLayout.LayoutParams params = null;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            params = new FrameLayout.LayoutParams(Utils.dip2px(activity, 350.0f), bannerHeight);
        } else {
            //竖屏
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        }
        if (location == 0) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (location == 1) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        bannerView = activity.getLayoutInflater().inflate(com.callevex.util.Utils.getLayoutId(activity, "native_banner"), null);
        RelativeLayout bnnLayout = bannerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_lay"));
        final ImageView adimg = bannerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_ad"));
        ImageView bnnclose = bannerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_close"));
        final ImageView bnimg = bannerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_img"));
        TextView bnntitle = bannerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_title"));
        TextView bnndes = bannerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_details"));
        TextView bnndownload = bannerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_comeon"));

        String url = "";
        // The main picture is the first image, else the first icon, else the logo. A null or empty
        // URL at each step falls through to the next, and nothing is fetched if all are missing.
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            url = mINativeAdData.getImgFiles().get(0).getUrl();
        }
        if ((url == null || url.equals("")) && mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
            url = mINativeAdData.getIconFiles().get(0).getUrl();
        }
        if ((url == null || url.equals("")) && mINativeAdData.getLogoFile() != null) {
            url = mINativeAdData.getLogoFile().getUrl();
        }
        if (url != null && !url.equals("")) {
            HttpUtils.getInstance().get(url)
                    .enqueue(new BitmapCacheCallbackImpl(activity, url, 50, 50) {
                        @Override
                        public void onLoding(long count, long current) {

                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            bnimg.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFail(String reason) {

                        }
                    });
        }

        // The logo is fetched separately at 20 by 20 for the small ad mark, even when it was also
        // chosen as the main picture.
        if (mINativeAdData.getLogoFile() != null) {
            HttpUtils.getInstance().get(mINativeAdData.getLogoFile().getUrl())
                    .enqueue(new BitmapCacheCallbackImpl(activity, mINativeAdData.getLogoFile().getUrl(), 20, 20) {
                        @Override
                        public void onLoding(long count, long current) {

                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            adimg.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFail(String reason) {

                        }
                    });
        }
        bnntitle.setText(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        bnndes.setText(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
        // Closing only clears the container; the refresh stays queued, so a banner returns on the
        // next cycle.
        bnnclose.setOnClickListener(view -> {
            if(mviewGroup!=null)
            mviewGroup.removeAllViews();
        });
        bnndownload.setText(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");
        bnnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mINativeAdData.onAdClick(view);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.onclick, AdType.unknown, null, nativeid);
            }
        });
        // The impression is reported on the clickable layout before the view is attached to the
        // container.
        mINativeAdData.onAdShow(bnnLayout);
        mviewGroup.addView(bannerView, params);
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.show, AdType.unknown, null, nativeid);
    }

    public void destroy(ViewGroup mContainer) {
        // Cancels only the refresh runnable. Nulling nativeAd makes the next setBannerNative build
        // a new NativeAd with the current nativeid.
        handler.removeCallbacks(runnable);
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        if (mContainer != null)
            mContainer.removeAllViews();
        bannerView = null;
    }


}
