/*
 * Lazily creates one shared SdkManager whose init picks an ISdk singleton from config key "sdk",
 * lays two full-screen FrameLayouts over the activity's content and then initialises the wrapper.
 * Every later call forwards to that wrapper with the right container, so init must run before any
 * show or close call. showBanner and showTopBanner record the requested position in bannerGravity
 * for the wrapper to read back.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.sdk.Configure;

/**
 * The ad façade the game calls. It drives the wrapper named by config key "sdk" and holds the
 * banner and interstitial containers laid over the game's content.
 */
public class SdkManager {

	private static SdkManager sdkManager;
	private ISdk sdk;
	private FrameLayout bannerContainer;
	private FrameLayout spotContainer;
	// 0 = bottom, 1 = top
	private int bannerGravity;

	/**
	 * The instance lives for the whole process, so a second GameMain reuses it, and its init
	 * replaces the wrapper and both containers.
	 */
	public static SdkManager getInstance() {
		if (sdkManager == null)
			sdkManager = new SdkManager();
		return sdkManager;
	}

	public void init(Activity activity) {
		// An absent key comes back from Configure as an empty string and falls to OppoSdkN, as
		// does any unknown name.
		switch (Configure.getString(activity, "sdk")) {
			case "OppoSdkNat":
				sdk = OppoSdkNat.getInstance();
				break;
			case "OppoSdkNat1":
				sdk = OppoSdkNat1.getInstance();
				break;
			case "OppoSdkNatIn":
				sdk = OppoSdkNatIn.getInstance();
				break;
			case "OppoSdkSplash":
				sdk = OppoSdkSplash.getInstance();
				break;
			case "OppoSdkVideo":
				sdk = OppoSdkVideo.getInstance();
				break;
			default:
				sdk = OppoSdkN.getInstance();
		}
		bannerContainer = new FrameLayout(activity);
		spotContainer = new FrameLayout(activity);
		ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		activity.addContentView(bannerContainer, full);
		// Added after bannerContainer, so the spot container draws above the banner.
		activity.addContentView(spotContainer, full);
		sdk.init(activity);
	}

	public void showBanner() {
		bannerGravity = 0;
		sdk.showBanner(bannerContainer);
	}

	public void showTopBanner() {
		bannerGravity = 1;
		sdk.showBanner(bannerContainer);
	}

	public int getBannerGravity() {
		return bannerGravity;
	}

	public void closeBanner() {
		sdk.closeBanner(bannerContainer);
	}

	public void showSpot() {
		sdk.showSpot(spotContainer);
	}

	/**
	 * The retry that the interstitial loaders ask for after a failure.
	 */
	public void spotAdd() {
		showSpot();
	}

	public void showSplash() {
		sdk.showSplash(spotContainer);
	}

	public void onDestory() {
		sdk.onDestory();
	}
}
