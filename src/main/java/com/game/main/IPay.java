/*
 * Keeps three parallel lists that parse fills from config key "pay" and that share one pay index,
 * and declares the hooks each pay channel implements. onResume, onPause and exit do nothing by
 * default. parse only appends, so calling it twice duplicates every point.
 */
package com.game.main;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.callevex.sdk.Configure;
import com.zl.properties.ICall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pay channels: the pay points from config and the calls the game makes.
 */
public abstract class IPay {

	/**
	 * What the game does once the player has confirmed the exit.
	 */
	public interface ExitListener {
		void exit();
	}

	private final List<Integer> prices = new ArrayList<>();
	private final List<String> payNames = new ArrayList<>();
	private final List<String> payMsgs = new ArrayList<>();

	/**
	 * Reads the config's "pay" list: each point's price in fen, name and message.
	 */
	public void parse(Activity activity) {
		try {
			// A missing key gives an empty string, which does not parse as an array. The catch
			// then leaves the lists as they were.
			JSONArray points = new JSONArray(Configure.getString(activity, "pay"));
			for (int i = 0; i < points.length(); i++) {
				JSONObject point = points.getJSONObject(i);
				// Missing fields default to 0 and empty strings, so all three lists stay the same
				// length.
				prices.add(point.optInt("price"));
				payNames.add(point.optString("name"));
				payMsgs.add(point.optString("msg"));
			}
		} catch (Exception e) {
		}
	}

	public int getPrice(int payIndex) {
		// An index outside the parsed points throws IndexOutOfBoundsException.
		return prices.get(payIndex);
	}

	public String getPayName(int payIndex) {
		return payNames.get(payIndex);
	}

	public String getPayMsg(int payIndex) {
		return payMsgs.get(payIndex);
	}

	/**
	 * The SIM operator code (MCC and MNC, such as 46000) as a number, 0 with no SIM.
	 */
	public int getSimCode(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing or empty operator string fails to parse and lands in the catch, which
			// returns 0.
			return Integer.parseInt(tm.getSimOperator());
		} catch (Exception e) {
			return 0;
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void exit(ExitListener eListener) {
	}

	public abstract String getPayCode(int payIndex);

	public abstract void action(int payIndex, ICall call);

	public abstract void init();

	public abstract int getPayType();

	public abstract void more(Activity activity);
}
