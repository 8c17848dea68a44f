/*
 * Starts the ad SDK in init, splits the configured native ad ids into banner and interstitial
 * lists, and shows banners through the shared native banner. Interstitials go through the shared
 * InterstNative, and setdestroy releases it. getList fills the lists during init and every show
 * method reads them, so init must run first. showSpotFull is a second interstitial path that loads
 * a new native container each time, with no banner handling.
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
import com.callevex.manager.oppo.InterstNative;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.oppo.OppoNative2InterContainer;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OppoSdkNatIn implements ISdk {

	private Activity mAct;
	private static OppoSdkNatIn oppo;
	private AdIdModel ai;
	boolean isAdCount = true;

	public static OppoSdkNatIn getInstance() {
		if (oppo == null)
			oppo = new OppoSdkNatIn();
		return oppo;
	}

	@Override
	public void init(Activity act) {
		this.mAct = act;
		ai = Configure.getIdModel("oppo");
		InitParams auth = new InitParams.Builder().setDebug(true).build();
		MobAdManager.getInstance().init(act, ai.getAppid(), auth);

		isAdCount = Configure.isOpen(mAct, "isAdCount");
		// The lists are filled once here, and showBanner and showSpot read them afterwards.
		getList();
	}

	private List<String> bannerlist = new ArrayList<>();
	private List<String> spotlist = new ArrayList<>();

	/**
	 * Nothing clears the lists first, so each init appends again. One id is shared by both lists.
	 * With more ids, the shuffled copy moves ids into spotlist while spotlist is shorter. Example
	 * with shuffled [a,b]: at i=0, a moves and leaves [b]; at i=1 the loop ends, so each list
	 * holds one id.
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
				// spotlist holds fewer ids than bannerlist.
				if ((spotlist.size() / bannerlist.size() < 1)) {
					spotlist.add(bannerlist.get(i));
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
		Intent intent = new Intent(mAct, OppoSplash.class);
		intent.putExtra("type", 1);
		mAct.startActivity(intent);
	}

	@Override
	public void showSpot(ViewGroup upViewGroup) {
		// The group argument is not used, because the shared interstitial picks its ids from the
		// freshly shuffled spotlist.
		Collections.shuffle(spotlist);
		InterstNative.getInstance(mAct).setInterstShow(spotlist);
	}

	public void setdestroy(){
		InterstNative.getInstance(mAct).destroy();
	}

	void showSpotFull() {
		Collections.shuffle(spotlist);
		final OppoNative2InterContainer oppoNative2InterContainer = new OppoNative2InterContainer(mAct);
		oppoNative2InterContainer.setSpotsList(spotlist);
		// Both sizes are passed as 1F, and the container is shown only from the success callback.
		oppoNative2InterContainer.loadNativeAD(mAct, 1F, 1F, new ADLoadListener() {
			@Override
			public void onADLoadSuccess() {
				oppoNative2InterContainer.show();
			}

			@Override
			public void onADLoadFail(String reason) {
				Log.e("===================", "OppoSdkNat------codeAndMsg：" + reason);
			}
		});
	}


	private SplashAd mSplashAd;

	@Override
	public void onDestory() {
		// Errors from the splash teardown or from the ad SDK exit are swallowed.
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
