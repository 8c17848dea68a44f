/*
 * Robolectric tests of SdkManager.showSpot under each wrapper class that the "sdk" config key
 * picks, and of the OppoSplash activity that the game opens. Each test starts through
 * Shell.startGame, calls showSpot and runs the main looper so that the ads' posted answers arrive.
 * It then reads the latest dialog's texts, the RecordAd counts and the log. Those counts and logs
 * survive startGame, so within one test they add up.
 */
package com.callevex.manager;

import static com.game.main.Shell.bannerContainer;
import static com.game.main.Shell.count;
import static com.game.main.Shell.dialogTexts;
import static com.game.main.Shell.idle;
import static com.game.main.Shell.startGame;
import static com.game.main.Shell.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.callevex.manager.oppo.InterLoader;
import com.callevex.manager.oppo.OppoSplash;
import com.game.main.GameMain;
import com.game.main.Shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpotTest {

	private static void showSpot() {
		SdkManager.getInstance().showSpot();
		idle(0);
	}

	@Test
	public void interstitialShowsWhenReady() throws Exception {
		startGame();
		showSpot();
		assertEquals("[Test interstitial 400002]", dialogTexts().toString());
		assertEquals(1, count("Spot_show"));
		assertTrue(Shell.log("AdReqUtils").contains("spot show 400002"));
	}

	@Test
	public void interstitialFailureRetriesTwiceAndAShowResetsTheCount() throws Exception {
		startGame("oppo.spoid", "");
		showSpot();
		// An empty interstitial id fails every load, so one showSpot gives the first request and
		// two retries: three requests and three failures.
		assertEquals(3, count("Spot_req"));
		assertEquals(3, count("Spot_fail"));

		// With no pairs the config is read afresh, which restores the id, so the next show
		// succeeds.
		Shell.config();
		showSpot();
		assertEquals(1, count("Spot_show"));
		Shell.<InterLoader>field(OppoSdkN.getInstance(), "interLoader").destory();
		Shell.config("oppo.spoid", "");
		showSpot();
		// Three more failures, a full set again, because the show in between reset the count.
		assertEquals(6, count("Spot_fail"));
	}

	@Test
	public void videoInterstitialShowsBesideTheBanner() throws Exception {
		GameMain game = startGame("sdk", "OppoSdkVideo");
		assertTrue(texts(bannerContainer(game)).contains("Test banner 400001"));
		showSpot();
		assertEquals("[Test video 400002]", dialogTexts().toString());
		assertEquals(1, count("Spot_show"));
	}

	@Test
	public void nativeInterstitialShowsFromTheInterstitialPool() throws Exception {
		int shown = 0;
		for (String sdk : new String[]{"OppoSdkNat", "OppoSdkNat1"}) {
			startGame("sdk", sdk);
			// The wrappers are singletons reached by name, so their id pool can be read once the
			// game has built them.
			Object wrapper = Class.forName("com.callevex.manager." + sdk).getMethod("getInstance").invoke(null);
			showSpot();
			String id = Shell.<List<String>>field(wrapper, "spotlist").get(0);
			// The ad shown uses the first id in spotlist, and the dialog lists the title,
			// description, button text and Close, in that order.
			assertEquals(sdk, List.of("Test ad " + id, "Test description " + id, "Open " + id, "Close"), dialogTexts());
			((View) Shell.dialogView("Test ad " + id).getParent()).performClick();
			// Clicking the title's parent registers the click. The count is a running total
			// because it survived the restart at the top of the loop.
			assertEquals(++shown, count("Spot_click"));
			assertTrue(Shell.log("AdReqUtils").contains("spot onclick " + id));
			assertTrue(Shell.log("AdReqUtils").contains("spot show " + id));
			Shell.dialogView("Close").performClick();
			assertEquals(List.of(), dialogTexts());
		}
	}

	@Test
	public void auditModeClosesTheBannerOnceAndAFailureBringsItBack() throws Exception {
		GameMain game = startGame("sdk", "OppoSdkNat");
		showSpot();
		assertEquals(1, bannerContainer(game).getChildCount());

		game = startGame("sdk", "OppoSdkNat", "isAudit", true);
		showSpot();
		assertEquals(0, bannerContainer(game).getChildCount());
		// An empty pool and a blank native id make the next native interstitial fail. isAudit is
		// given again because config starts again from config.json.
		Shell.<List<String>>field(OppoSdkNat.getInstance(), "spotlist").clear();
		Shell.config("isAudit", true, "oppo.nativeid", "");
		showSpot();
		assertEquals(1, bannerContainer(game).getChildCount());
	}

	@Test
	public void interstNativeShowsAndSetdestroyClosesIt() throws Exception {
		startGame("sdk", "OppoSdkNatIn");
		showSpot();
		assertTrue(dialogTexts().contains("Close"));
		OppoSdkNatIn.getInstance().setdestroy();
		assertEquals(List.of(), dialogTexts());
	}

	private static OppoSplash splash(Intent intent) {
		OppoSplash splash = Robolectric.buildActivity(OppoSplash.class, intent).setup().get();
		idle(0);
		return splash;
	}

	@Test
	public void splashShowsOnceARunAndTheSplashSpotEachTime() throws Exception {
		GameMain game = null;
		Intent intent = null;
		// Every wrapper opens OppoSplash with type 1 on start. The last game, under OppoSdkSplash,
		// is kept for the spot loop below.
		for (String sdk : new String[]{"OppoSdkN", "OppoSdkVideo", "OppoSdkNat", "OppoSdkNat1", "OppoSdkNatIn", "OppoSdkSplash"}) {
			game = startGame("sdk", sdk);
			intent = shadowOf(game).getNextStartedActivity();
			assertEquals(sdk, OppoSplash.class.getName(), intent.getComponent().getClassName());
			assertEquals(sdk, 1, intent.getIntExtra("type", 0));
		}
		OppoSplash splash = splash(intent);
		assertTrue(texts(splash.getWindow().getDecorView()).contains("Test splash 400003"));
		idle(1000);
		assertFalse(splash.isFinishing());
		// The test splash is dismissed three seconds on.
		idle(2000);
		assertTrue(splash.isFinishing());
		// A second type-1 splash in the same process finishes at once.
		assertTrue(splash(intent).isFinishing());

		// Each showSpot opens a type-3 splash, even when the id repeats, and that splash takes its
		// id from spoid.
		for (String spoid : new String[]{"400002", "400002", ""}) {
			Shell.config("oppo.spoid", spoid);
			SdkManager.getInstance().showSpot();
			intent = shadowOf(game).getNextStartedActivity();
			assertEquals(3, intent.getIntExtra("type", 0));
			splash = splash(intent);
			// A failure finishes it at once.
			assertEquals(spoid.isEmpty(), splash.isFinishing());
			assertEquals(!spoid.isEmpty(), texts(splash.getWindow().getDecorView()).contains("Test splash 400002"));
		}
	}
}
