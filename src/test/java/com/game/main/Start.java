/*
 * An exploratory Robolectric run with no assertions. It follows the launch intent from screen to
 * screen, building each started activity with its intent, then makes each call in the calls
 * property and follows whatever that call opens. game keeps the last GameMain reached, which every
 * later call needs. toast keeps the last toast printed, so each toast is printed once.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.manager.SdkManager;
import com.zl.properties.ICall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as the launcher does, then makes the game's calls named in
 * -Dcalls (SdkManager's methods, pay:N, more, exit), and prints the screens and ad views reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Null until run reaches a GameMain; until then after(game) fails on any call.
	 */
	private Activity game;
	private android.widget.Toast toast;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Without the property the only call is showSpot. Names are split on commas with no
		// trimming.
		for (String call : System.getProperty("calls", "showSpot").split(",")) {
			System.out.println("game calls: " + call);
			if (call.startsWith("pay:")) {
				ICall result = (act, ok, code, price, payCode, actionCode, extra, msg) ->
						System.out.println("  pay result: success=" + ok + " code=" + code + " price=" + price + " msg=" + msg);
				((GameMain) game).pay.action(Integer.parseInt(call.substring(4)), result);
			} else if (call.equals("more")) {
				((GameMain) game).pay.more(game);
			} else if (call.equals("exit")) {
				game.onBackPressed();
			} else {
				// Any other name must be a public SdkManager method with no parameters, or
				// getMethod throws.
				SdkManager.class.getMethod(call).invoke(SdkManager.getInstance());
			}
			run(after(game));
		}
	}

	/**
	 * Opens each screen in turn, as the activities start one another.
	 */
	private void run(Intent next) throws Exception {
		while (next != null) {
			// The intent is passed in so that its extras, such as type, reach the new screen.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			System.out.println("screen: " + screen.getClass().getName());
			if (screen instanceof GameMain) game = screen;
			next = after(screen);
		}
	}

	/**
	 * Prints what shows a second on, then runs the main looper for up to 10 s more until the screen
	 * opens another or finishes, and gives the next screen opened.
	 */
	private Intent after(Activity screen) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		dump(screen.findViewById(android.R.id.content), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog:");
			dump(dialog.getWindow().getDecorView(), "    ");
		}
		// Compared by identity, so a toast that was already printed is not printed again.
		if (ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent next = shadowOf(screen).getNextStartedActivity();
		// At most nine more one-second steps, so with the first second a screen gets ten seconds
		// in all.
		for (int s = 1; s < 10 && next == null && !screen.isFinishing(); s++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			next = shadowOf(screen).getNextStartedActivity();
		}
		if (screen.isFinishing()) System.out.println("  finished: " + screen.getClass().getSimpleName());
		// Intents with no component, such as a home intent, are printed but not followed;
		// returning null ends run.
		if (next != null && next.getComponent() == null) System.out.println("  opens: " + next);
		return next != null && next.getComponent() != null ? next : null;
	}

	private static void dump(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " (image)" : "";
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Only the vertical part of a FrameLayout gravity is shown; other layout params give 0 and
		// no position.
		int gravity = params instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) params).gravity & Gravity.VERTICAL_GRAVITY_MASK : 0;
		String at = gravity == Gravity.TOP ? " at top" : gravity == Gravity.BOTTOM ? " at bottom" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text + image + at);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
