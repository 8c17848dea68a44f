/*
 * Starts the ad SDK in init and splits the configured native ad ids into a banner list and an
 * interstitial list. Banners go through the shared native banner, and each interstitial goes
 * through a newly built native container. getList fills both lists during init and the show
 * methods only read them, so init must come first. The outcome of an interstitial load closes or
 * reshows the banner through SdkManager, and isbanner records whether this class closed it.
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
import com.callevex.nativead.oppo.OppoNative2InterContainer;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OppoSdkNat implements ISdk {

	private Activity mAct;
	private static OppoSdkNat oppo;
	private AdIdModel ai;
	private boolean isbanner;
	private SplashAd mSplashAd;
	boolean isAdCount = true;

	public static OppoSdkNat getInstance() {
		if (oppo == null)
			oppo = new OppoSdkNat();
		return oppo;
	}

	@Override
	public void init(Activity act) {
		this.mAct = act;
		ai = Configure.getIdModel("oppo");
		// Debug mode is switched on here, while the application-level start in CmgameApplication
		// turns it off.
		InitParams auth = new InitParams.Builder().setDebug(true).build();
		MobAdManager.getInstance().init(act, ai.getAppid(), auth);

		isAdCount = Configure.isOpen(mAct, "isAdCount");
		getList();
	}

	private List<String> bannerlist = new ArrayList<>();
	private List<String> spotlist = new ArrayList<>();

	/**
	 * Nothing clears the lists first, so each init call appends again. A single id goes into both
	 * lists. With more ids, a shuffled copy is moved item by item into spotlist while spotlist is
	 * still shorter. Example with shuffled [a,b,c,d]: at i=0, a moves and leaves [b,c,d]; at i=1,
	 * c moves and leaves [b,d]; at i=2 the loop ends, giving spotlist [a,c] and bannerlist [b,d].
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
					// Removing at i shifts the next id into slot i, so the loop's i++ skips it and
					// it stays in bannerlist.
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
		// The group is kept in a field, while showSpotFull works on the parameter it is passed.
		viewGroup = upViewGroup;
		try {
			// Any exception while clearing the group, such as a null group, is swallowed, so the
			// load still starts.
			if (viewGroup.getChildCount() > 0) {
				viewGroup.removeAllViews();
			}
		} catch (Exception e) {
		}
		showSpotFull(viewGroup);
	}

	ViewGroup viewGroup;

	void showSpotFull(final ViewGroup viewGroup) {
		// Shuffling on each call varies the order of the ids the container receives.
		Collections.shuffle(spotlist);
		final OppoNative2InterContainer oppoNative2InterContainer = new OppoNative2InterContainer(mAct);
		oppoNative2InterContainer.setSpotsList(spotlist);
		oppoNative2InterContainer.loadNativeAD(mAct, 1F, 1F, new ADLoadListener() {
			@Override
			public void onADLoadSuccess() {
				oppoNative2InterContainer.show();
				// Only when the "isAudit" switch is on does a shown interstitial close the banner,
				// and only once until a failed load clears isbanner.
				if (Configure.isOpen(mAct, "isAudit")) {
					if (!isbanner) {
						SdkManager.getInstance().closeBanner();
						isbanner = true;
					}
				}
			}

			@Override
			public void onADLoadFail(String reason) {
				// The banner is reshown only if an earlier success closed it.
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
		// Errors from tearing down the ad SDK are swallowed.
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
