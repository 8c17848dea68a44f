/*
 * Parses one network's JSON object of ad ids into fixed string fields and a list of native ids, so
 * callers such as Configure.getIdModel read typed getters instead of raw JSON.
 */
package com.callevex.entry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad ids of one ad network, as its object in config.json holds them.
 */
public class AdIdModel {
	private final String appid;
	private final String bid;
	private final String spoid;
	private final String splashid;
	private final String nativeid;
	private final List<String> nativeidList = new ArrayList<>();

	/**
	 * Every absent key becomes an empty string through optString, so no getter returns null. A
	 * missing or non-array nativeidList leaves the list empty instead of failing.
	 */
	public AdIdModel(JSONObject ids) {
		appid = ids.optString("appid");
		bid = ids.optString("bid");
		spoid = ids.optString("spoid");
		splashid = ids.optString("splashid");
		nativeid = ids.optString("nativeid");
		JSONArray list = ids.optJSONArray("nativeidList");
		for (int i = 0; list != null && i < list.length(); i++) {
			nativeidList.add(list.optString(i));
		}
	}

	public String getAppid() {
		return appid;
	}

	public String getBid() {
		return bid;
	}

	public String getSpoid() {
		return spoid;
	}

	public String getSplashid() {
		return splashid;
	}

	public String getNativeid() {
		return nativeid;
	}

	/**
	 * Returns the internal list itself, so a caller that changes it changes this model.
	 */
	public List<String> getNativeidList() {
		return nativeidList;
	}
}
