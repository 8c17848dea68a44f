/*
 * onCreate sets an empty content view, marks the application initialised, then creates and inits
 * the pay channel. After that, SdkManager init runs, which lays its containers over that content,
 * and the bottom banner and the splash are shown. Lifecycle callbacks forward to pay, and
 * onDestroy tears down the ad wrapper.
 */
package com.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.callevex.manager.SdkManager;

/**
 * The game's main screen. The game engine is not part of this project: its calls are the public
 * methods of SdkManager and of the pay object.
 */
public class GameMain extends Activity {

	IPay pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
		((CmgameApplication) getApplication()).setInit();
		pay = new PayOppo(this);
		pay.init();
		SdkManager.getInstance().init(this);
		SdkManager.getInstance().showBanner();
		SdkManager.getInstance().showSplash();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pay.onResume();
	}

	@Override
	protected void onPause() {
		pay.onPause();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The back key goes only to pay.exit, with no listener; the default finish is not called
		// here.
		pay.exit(null);
	}

	@Override
	protected void onDestroy() {
		SdkManager.getInstance().onDestory();
		super.onDestroy();
	}
}
