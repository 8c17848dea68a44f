/*
 * Routes the ISdk ad calls to a shared banner loader, a splash activity and one interstitial
 * loader, all bound to the activity stored by init. init must run before any other call, because
 * each of them uses that stored activity. loadSpot and onDestory do nothing.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.oppo.BannerLoader;
import com.callevex.manager.oppo.InterLoader;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.sdk.Configure;

public class OppoSdkN implements ISdk {

	private static OppoSdkN oppoSdkN;
	private Activity mActivity;
	private InterLoader interLoader;

	public static OppoSdkN getInstance() {
		if (oppoSdkN == null)
			oppoSdkN = new OppoSdkN();
		return oppoSdkN;
	}


	@Override
	public void init(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void showBanner(ViewGroup allLayout) {
		// The banner id is read from the "oppo" id model on every call, not cached.
		BannerLoader.getInstance(mActivity).load(allLayout,Configure.getIdModel("oppo").getBid());
	}

	@Override
	public void closeBanner(ViewGroup allLayout) {
		BannerLoader.getInstance(mActivity).destory(allLayout);
	}

	@Override
	public void showSplash(ViewGroup allLayout) {
		// The splash is its own activity, started with a "type" extra of 1, so the ViewGroup
		// argument is not used.
		Intent intent = new Intent(mActivity, OppoSplash.class);
		intent.putExtra("type", 1);
		mActivity.startActivity(intent);
	}

	@Override
	public void showSpot(ViewGroup allLayout) {
		// The loader is built on the first showSpot and kept, so later calls reload the same
		// instance.
		if (interLoader == null){
			interLoader = new InterLoader(mActivity);
		}
		interLoader.load();
	}

	@Override
	public void loadSpot() {

	}

	@Override
	public void onDestory() {

	}

}
