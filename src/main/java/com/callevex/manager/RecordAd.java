/*
 * Keeps one running integer per event key in a private preferences file named RecordAd, and the ad
 * wrappers call record at each request, load, show, failure and click.
 */
package com.callevex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.callevex.sdk.Configure;

/**
 * Counts ad events per type and action in SharedPreferences while config switch "isAdCount" is
 * open, and logs each one.
 */
public class RecordAd {

	public enum Type {Banner, Spot}

	public enum Action {req, ready, show, fail, click}

	public static void record(Context context, Type type, Action action) {
		// The enum names build keys such as Banner_req or Spot_click, which is also the name the
		// tests read back.
		String key = type + "_" + action;
		Log.i("RecordAd", key);
		if (Configure.isOpen(context, "isAdCount")) {
			SharedPreferences sp = context.getSharedPreferences("RecordAd", Context.MODE_PRIVATE);
			// A missing key reads as 0, so the first Banner_req event stores 1. apply writes to
			// disk asynchronously.
			sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
		}
	}
}
