/*
 * SdkManager calls init once, then passes its own banner or overlay container to each show and
 * close call.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad network's wrapper, driven by SdkManager.
 */
public interface ISdk {
	void init(Activity activity);

	void showBanner(ViewGroup container);

	void closeBanner(ViewGroup container);

	void showSplash(ViewGroup container);

	void showSpot(ViewGroup container);

	void loadSpot();

	void onDestory();
}
