/*
 * Holds config.json as one static JSONObject that load fills and every getter reads. Before load,
 * or after a failed one, the object is empty and the getters return their defaults: an empty
 * string, false, 0, or an AdIdModel of empty ids. The getters ignore their Context; only
 * getMetaByKeyO uses it, to read the manifest's meta-data.
 */
package com.callevex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.callevex.entry.AdIdModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the one config file, assets/config.json, and the manifest's meta-data.
 */
public class Configure {

	private static JSONObject config = new JSONObject();

	/**
	 * Reads assets/config.json afresh and keeps it for every later lookup. A missing or broken
	 * file leaves an empty config.
	 */
	public static JSONObject load(Context context) {
		try (InputStream in = context.getAssets().open("config.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the asset in 4 KB chunks until read returns -1, then decodes the whole buffer
			// as UTF-8.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			config = new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("Configure", "config.json unreadable: " + e);
			config = new JSONObject();
		}
		return config;
	}

	/**
	 * The key's value as text (an object as its JSON), or "" when it is absent.
	 */
	public static String getString(Context context, String key) {
		return config.optString(key);
	}

	public static String getConfigParams(Context context, String key) {
		return getString(context, key);
	}

	public static boolean isOpen(Context context, String key) {
		// Absent keys read as false. optBoolean also accepts the strings "true" and "false".
		return config.optBoolean(key);
	}

	public static int getInt(Context context, String key) {
		return config.optInt(key);
	}

	public static Object getMetaByKeyO(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Null when the manifest has no meta-data block, the key is absent, or the package
			// cannot be found.
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static AdIdModel getIdModel(String name) {
		JSONObject ids = config.optJSONObject(name);
		// An absent or non-object entry gives a model whose ids are all empty strings.
		return new AdIdModel(ids == null ? new JSONObject() : ids);
	}
}
