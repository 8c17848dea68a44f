/*
 * Loads an oppo interstitial ad with the configured spot id and shows it as soon as it is ready.
 * Each request, ready, show, fail and click is recorded through RecordAd and AdReqUtils. The
 * InterstitialAd is kept between calls and rebuilt through newAd only after destory has cleared
 * it. A failure destroys it and asks SdkManager for another interstitial while fewer than three
 * have failed in a row.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class InterLoader {

    private InterstitialAd interstitialAd;
    private Activity activity;
    private int errornum;
    /**
     * Set after load logs its own request, so the first onAdReady does not log a second one; ready
     * callbacks without a fresh load are counted as requests.
     */
    private boolean isshow=false;

    public InterLoader(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        String id = Configure.getIdModel("oppo").getSpoid();
        if (interstitialAd == null) {
            interstitialAd = newAd(activity, id);
        }
        // The listener is set again on every load, replacing the one the kept ad had before.
        interstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdShow() {
                errornum=0;
                 RecordAd.record(activity,RecordAd.Type.Spot,RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown, null,id);
            }

            @Override
            public void onAdReady() {
                RecordAd.record(activity,RecordAd.Type.Spot,RecordAd.Action.ready);
                if(!isshow){
                    AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown, null,id);
                }
                isshow=false;
                interstitialAd.showAd();
            }

            @Override
            public void onAdFailed(String s) {
                RecordAd.record(activity,RecordAd.Type.Spot,RecordAd.Action.fail);
            }

            @Override
            public void onAdFailed(int i, String s) {
                Log.e("InterLoader", "--------------------------->" + i + "==" + s);
                // Only onAdShow resets errornum. Failures one and two in a row trigger spotAdd,
                // and the third stops the retries.
                errornum++;
                destory();
                if (errornum < 3) {
                    SdkManager.getInstance().spotAdd();
                }
            }

            @Override
            public void onAdClick() {
                RecordAd.record(activity,RecordAd.Type.Spot,RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown, null,id);
            }

            @Override
            public void onAdClose() {

            }
        });
        RecordAd.record(activity,RecordAd.Type.Spot,RecordAd.Action.req);
        interstitialAd.loadAd();
        isshow=true;
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown, null,id);
    }

    /**
     * Protected, so a subclass can override it to build the ad differently for the same Activity
     * and id.
     */
    protected InterstitialAd newAd(Activity activity, String id) {
        return new InterstitialAd(activity, id);
    }

    public void destory() {
        if (interstitialAd != null)
            interstitialAd.destroyAd();
        interstitialAd = null;
    }
}
