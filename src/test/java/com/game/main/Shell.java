/*
 * Test helpers. reset clears the wrapper singletons and rewrites the config, and startGame builds
 * GameMain on top of that. The rest read views, dialogs, logs, event counts and private fields.
 * reset leaves the RecordAd preferences and the log alone, so within one test they carry over
 * between startGame calls.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.sdk.Configure;
import com.heytap.msp.mobad.api.ad.NativeAd;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * What the tests share: singletons cleared, config set, the game started as the launcher does.
 */
public class Shell {
	private static final String[] SINGLETONS = {"com.callevex.manager.SdkManager", "com.callevex.manager.OppoSdkN",
			"com.callevex.manager.OppoSdkNat", "com.callevex.manager.OppoSdkNat1", "com.callevex.manager.OppoSdkNatIn",
			"com.callevex.manager.OppoSdkSplash", "com.callevex.manager.OppoSdkVideo", "com.callevex.manager.oppo.BannerLoader",
			"com.callevex.manager.oppo.BannerNative", "com.callevex.manager.oppo.InterstNative"};

	/**
	 * Clears the singletons that outlive one test, then sets the config.
	 */
	public static void reset(Object... config) throws Exception {
		for (String name : SINGLETONS) {
			Class<?> type = Class.forName(name);
			for (Field field : type.getDeclaredFields()) {
				// Only static fields typed as their own class, the instance holders, are cleared,
				// so the next getInstance builds a fresh instance.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// The test image URL is static in NativeAd and would otherwise carry over to the next
		// test's ads.
		NativeAd.setTestImageUrl(null);
		config(config);
	}

	/**
	 * config.json afresh, with the values given as key, value pairs; "oppo.x" names a key of the
	 * ids.
	 */
	public static void config(Object... config) throws Exception {
		JSONObject json = Configure.load(RuntimeEnvironment.getApplication());
		for (int i = 0; i < config.length; i += 2) {
			// Pairs are put in order, so a later duplicate key wins. Every "oppo." piece is
			// removed from a key that starts with it, and the value goes into the nested oppo
			// object, so "oppo.spoid" sets spoid there. An odd number of arguments fails on the
			// missing value.
			String key = (String) config[i];
			(key.startsWith("oppo.") ? json.getJSONObject("oppo") : json).put(key.replace("oppo.", ""), config[i + 1]);
		}
	}

	/**
	 * GameMain as OneActivity opens it, with the ads' first answers in.
	 */
	public static GameMain startGame(Object... config) throws Exception {
		reset(config);
		GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
		// Delivers the ads' zero-delay answers that were posted during setup.
		idle(0);
		return game;
	}

	public static void idle(long millis) {
		// Moves the clock on by millis and runs every task due by then, including tasks posted
		// along the way; 0 runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static ViewGroup bannerContainer(GameMain game) {
		// Takes the second child of the content view as the banner's holder.
		return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
	}

	/**
	 * How many times RecordAd counted a "Type_action" event.
	 */
	public static int count(String event) {
		// An event that was never counted reads 0.
		return RuntimeEnvironment.getApplication().getSharedPreferences("RecordAd", 0).getInt(event, 0);
	}

	public static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	/**
	 * The texts of the TextViews under view, in order.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
		// Depth first and pre-order: a view's own text comes before its children's.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	public static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog gives an empty list, as does having no dialog at all.
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
	}

	/**
	 * The TextView showing text in the dialog shown last.
	 */
	public static View dialogView(String text) {
		ArrayList<View> found = new ArrayList<>();
		// TextViews match when their text contains the given text, ignoring case, and the first
		// match in the tree wins; no match throws on get(0).
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	/**
	 * A private field's value, such as a wrapper's id pools.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// Only fields declared on the owner's own class are found, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
