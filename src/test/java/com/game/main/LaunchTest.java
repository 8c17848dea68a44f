/*
 * Tests the launch path. CmgameApplication's start-up and SDK init are checked through their log
 * lines, and OneActivity reads the "initial" config to choose whether to initialise the game
 * centre and how long to wait before opening GameMain.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.xy.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void processStartResetsSplashFlagAndSetInitStartsBothSdks() {
		CmgameApplication app = (CmgameApplication) RuntimeEnvironment.getApplication();
		assertTrue(Shell.log("AdReqUtils").contains("activity application"));
		// The flag is set first and read with a default of true, so the check passes only if
		// onCreate reset it.
		SpUtils.put(app, "issplash", true);
		app.onCreate();
		assertEquals(false, SpUtils.get(app, "issplash", true));

		app.setInit();
		assertTrue(Shell.log("GameCenterSDK").contains("init appSecret=placeholder-app-secret"));
		assertTrue(Shell.log("MobAdManager").contains("init appId=30000001"));
	}

	private OneActivity launch(String initial) throws Exception {
		Shell.reset("initial", initial);
		return Robolectric.buildActivity(OneActivity.class).setup().get();
	}

	private static String opened(OneActivity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void typeOneInitialisesGameCentreAndOpensGameMainAfterItsTime() throws Exception {
		// Each pair holds the configured time and the expected wait in milliseconds: time 3 waits
		// 3000, while time 0 waits 8000.
		for (int[] wait : new int[][]{{3, 3000}, {0, 8000}}) {
			// The wait starts somewhere between these two times.
			long start = SystemClock.uptimeMillis();
			OneActivity screen = launch("{\"type\":1,\"time\":" + wait[0] + "}");
			long built = SystemClock.uptimeMillis();
			assertTrue(Shell.log("GameCenterSDK").contains("init appSecret=placeholder-app-secret"));
			// Idles to one millisecond before the earliest possible firing. With start 100, built
			// 104 and a wait of 3000, this idles 2995 and reaches 3099, short of 3100. The next
			// idle of 5 reaches 3104, past the latest possible firing.
			Shell.idle(start + wait[1] - 1 - built);
			assertNull(opened(screen));
			Shell.idle(built - start + 1);
			assertEquals(GameMain.class.getName(), opened(screen));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void otherTypesAndUnreadableConfigOpenGameMainAtOnce() throws Exception {
		// The log is not cleared between inputs, so the type-1 input must come last. A type-1
		// config with no time opens GameMain at once, unlike time 0.
		for (String initial : new String[]{"{\"type\":0,\"time\":5}", "not json", "{\"type\":1}"}) {
			OneActivity screen = launch(initial);
			// Type 0 leaves the game centre to PayOppo.
			assertEquals(initial.startsWith("{\"type\":1"), Shell.log("GameCenterSDK").contains("init"));
			Shell.idle(0);
			assertEquals(initial, GameMain.class.getName(), opened(screen));
		}
	}
}
