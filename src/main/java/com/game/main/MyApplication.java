/*
 * The Application's onCreate runs before any activity, so Configure holds the config before
 * GameMain or OppoSplash reads it.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

import com.callevex.sdk.Configure;

/**
 * Base application: keeps the process-wide context and loads the config once per process.
 */
public class MyApplication extends Application {

	public static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		Configure.load(this);
	}
}
