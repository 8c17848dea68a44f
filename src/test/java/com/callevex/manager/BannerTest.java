/*
 * Robolectric tests that start GameMain through Shell with config overrides and then advance time
 * with idle. They read results from the banner container's views, from the RecordAd counts and
 * from the logged AdReqUtils lines. They cover banner position, the return delay after a close,
 * retry counts on failure, how native ids are split between pools, image sampling over a local
 * HTTP server, and the SDK exit on destroy.
 */
package com.callevex.manager;

import static com.game.main.Shell.bannerContainer;
import static com.game.main.Shell.count;
import static com.game.main.Shell.idle;
import static com.game.main.Shell.startGame;
import static com.game.main.Shell.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callevex.util.Utils;
import com.game.main.GameMain;
import com.game.main.Shell;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	private static int gravity(GameMain game) {
		// The gravity of the banner's root view, which is the first child of the banner container.
		return ((FrameLayout.LayoutParams) bannerContainer(game).getChildAt(0).getLayoutParams()).gravity;
	}

	private static View find(GameMain game, String id) {
		return bannerContainer(game).findViewById(Utils.getfindId(game, id));
	}

	@Test
	public void bannerComesBackRefTimeAfterTheCloseUnlessTheGameClosesIt() throws Exception {
		// Each pair is a refTime config value and the delay in milliseconds the test expects from
		// it: 4 gives 4000, and 0 gives 15000.
		for (int[] refTime : new int[][]{{4, 4000}, {0, 15000}}) {
			GameMain game = startGame("refTime", refTime[0]);
			assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(game));
			SdkManager.getInstance().showTopBanner();
			idle(0);
			assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(game));
			assertEquals("[Test banner 400001, Close]", texts(bannerContainer(game)).toString());

			((ViewGroup) bannerContainer(game).getChildAt(0)).getChildAt(1).performClick();
			assertEquals(0, bannerContainer(game).getChildCount());
			// One millisecond short of the delay, the banner is still gone. The next millisecond
			// brings it back at the top position that showTopBanner set.
			idle(refTime[1] - 1);
			assertEquals(0, bannerContainer(game).getChildCount());
			idle(1);
			assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(game));

			((ViewGroup) bannerContainer(game).getChildAt(0)).getChildAt(1).performClick();
			// After the game's own closeBanner, a close click schedules no return, so the
			// container is still empty a full delay later.
			SdkManager.getInstance().closeBanner();
			idle(refTime[1]);
			assertEquals(0, bannerContainer(game).getChildCount());
		}
	}

	@Test
	public void bannerFailureRetriesTwiceThenStops() throws Exception {
		// An empty banner id makes every load fail. The first try and two retries give three
		// requests and three failures within a minute, and nothing is shown.
		GameMain game = startGame("oppo.bid", "");
		idle(60000);
		assertEquals(3, count("Banner_req"));
		assertEquals(3, count("Banner_fail"));
		assertEquals(0, bannerContainer(game).getChildCount());
	}

	@Test
	public void nativeBannerShowsThePoolsIdsInTurnAndRefreshes() throws Exception {
		GameMain game = startGame("sdk", "OppoSdkNat", "refTime", 4);
		// The ids come from the wrapper's bannerlist field rather than being hard-coded.
		List<String> pool = Shell.<List<String>>field(OppoSdkNat.getInstance(), "bannerlist");
		String first = pool.get(0);
		String second = pool.get(1);
		assertEquals("[Open " + first + ", Test ad " + first + ", Test description " + first + "]", texts(bannerContainer(game)).toString());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(game));
		// bannerh 72 on a 360 wide design, on the 320 px short side of Robolectric's screen.
		assertEquals(64, bannerContainer(game).getChildAt(0).getLayoutParams().height);
		assertEquals(1, count("Banner_show"));
		assertTrue(Shell.log("AdReqUtils").contains("nativebanner show " + first));

		find(game, "native_banner_lay").performClick();
		assertEquals(1, count("Banner_click"));
		assertTrue(Shell.log("AdReqUtils").contains("nativebanner onclick " + first));

		// Each showBanner moves to the next id in the pool and wraps around: first, then second,
		// then first again.
		SdkManager.getInstance().showBanner();
		idle(0);
		assertTrue(texts(bannerContainer(game)).contains("Test ad " + second));
		SdkManager.getInstance().showBanner();
		idle(3999);
		assertTrue(texts(bannerContainer(game)).contains("Test ad " + first));
		assertEquals(3, count("Banner_req"));
		// The refresh fires exactly at 4000 ms: the count is 3 at 3999 ms and 4 one millisecond
		// later.
		idle(1);
		assertEquals(4, count("Banner_req"));
		assertTrue(texts(bannerContainer(game)).contains("Test ad " + first));

		find(game, "native_banner_close").performClick();
		assertEquals(0, bannerContainer(game).getChildCount());
		idle(4000);
		assertEquals(1, bannerContainer(game).getChildCount());

		SdkManager.getInstance().closeBanner();
		startGame("sdk", "OppoSdkNat", "refTime", 4, "isAudit", true);
		// 30 s in audit mode, whatever refTime says.
		idle(4000);
		// The count keeps this test's earlier requests. It does not move through 4000 ms, so
		// refTime 4 no longer applies, and one more request comes by 30000 ms.
		assertEquals(6, count("Banner_req"));
		idle(26000);
		assertEquals(7, count("Banner_req"));
	}

	@Test
	public void nativeBannerImageAndLogoComeOverHttpSampledToTheirSize() throws Exception {
		// A 400 by 400 PNG is served on a local port that the system chooses, because port 0 was
		// given.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", png);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			Shell.reset("sdk", "OppoSdkNat");
			NativeAd.setTestImageUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png");
			GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
			idle(0);
			ImageView image = (ImageView) find(game, "native_banner_img");
			ImageView logo = (ImageView) find(game, "native_banner_ad");
			// The download completes asynchronously, so the loop sleeps and idles the main looper
			// until both drawables appear or five seconds pass.
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
					&& (image.getDrawable() == null || logo.getDrawable() == null); idle(0)) {
				Thread.sleep(10);
			}
			// 400 px sampled by powers of two, no smaller than 50 dp and 20 dp (as many px at mdpi).
			assertEquals(50, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
			// For the logo, 400/16 = 25 still reaches 20 but 400/32 = 12 does not, so the sample
			// is 16 and the width is 25.
			assertEquals(25, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void nativeBannerFailureRetriesTheNextIdsOrTwiceWithoutIds() throws Exception {
		// With no native id and an empty list, all three failures are counted without any time
		// passing.
		startGame("sdk", "OppoSdkNat", "oppo.nativeid", "", "oppo.nativeidList", new JSONArray());
		idle(0);
		assertEquals(3, count("Banner_fail"));
		// Four ids that all fail: the banner pool has two, so one retry.
		startGame("sdk", "OppoSdkNat", "oppo.nativeidList", new JSONArray("['','','','']"));
		idle(60000);
		// Counts carry over from the first start: its 3 failures plus the two pool ids make 5.
		assertEquals(5, count("Banner_fail"));
	}

	@Test
	public void closeBannerEmptiesTheContainerForEveryWrapper() throws Exception {
		for (String sdk : new String[]{"OppoSdkN", "OppoSdkVideo", "OppoSdkNat", "OppoSdkNat1", "OppoSdkNatIn", "OppoSdkSplash"}) {
			GameMain game = startGame("sdk", sdk);
			assertEquals(sdk, 1, bannerContainer(game).getChildCount());
			SdkManager.getInstance().closeBanner();
			// A minute of idling shows that no wrapper brings the banner back on its own after
			// closeBanner.
			idle(60000);
			assertEquals(sdk, 0, bannerContainer(game).getChildCount());
		}
	}

	@Test
	public void nativeWrappersSplitTheIdsBetweenBannerAndInterstitialPools() throws Exception {
		for (String sdk : new String[]{"OppoSdkNat", "OppoSdkNat1", "OppoSdkNatIn", "OppoSdkSplash"}) {
			GameMain game = startGame("sdk", sdk);
			Object wrapper = Class.forName("com.callevex.manager." + sdk).getMethod("getInstance").invoke(null);
			Set<String> all = new HashSet<>(Shell.<List<String>>field(wrapper, "bannerlist"));
			all.addAll(Shell.<List<String>>field(wrapper, "spotlist"));
			assertEquals(sdk, 2, Shell.<List<String>>field(wrapper, "bannerlist").size());
			// The four default native ids are split, with two in the banner pool and the others in
			// the spot pool, and no id is lost.
			assertEquals(sdk, Set.of("400005", "400006", "400007", "400008"), all);

			// With a one-id list, spotlist holds that id and the banner shows it too, except in
			// OppoSdkSplash, whose banner uses 400004.
			game = startGame("sdk", sdk, "oppo.nativeidList", new JSONArray("['400009']"));
			wrapper = Class.forName("com.callevex.manager." + sdk).getMethod("getInstance").invoke(null);
			assertEquals(sdk, List.of("400009"), Shell.<List<String>>field(wrapper, "spotlist"));
			String banner = sdk.equals("OppoSdkSplash") ? "400004" : "400009";
			assertTrue(sdk, texts(bannerContainer(game)).contains("Test ad " + banner));
		}
	}

	@Test
	public void adEventsReachRecordAdAndAdReqUtils() throws Exception {
		GameMain game = startGame();
		((ViewGroup) bannerContainer(game).getChildAt(0)).getChildAt(0).performClick();
		for (String event : new String[]{"req", "ready", "show", "click"}) {
			assertEquals(event, 1, count("Banner_" + event));
		}
		for (String event : new String[]{"request", "show", "onclick"}) {
			assertTrue(event, Shell.log("AdReqUtils").contains("banner " + event + " 400001"));
		}
		// With isAdCount off, the count stays at 1, yet the RecordAd log shows the event twice,
		// because record logs before it checks the switch.
		startGame("isAdCount", false);
		assertEquals(1, count("Banner_show"));
		assertEquals(2, Shell.log("RecordAd").split("Banner_show", -1).length - 1);
	}

	@Test
	public void destroyExitsTheAdSdk() throws Exception {
		Shell.reset("sdk", "OppoSdkNat");
		// Destroying GameMain runs SdkManager.onDestory, and the wrapper's teardown is expected to
		// log an exit from MobAdManager.
		Robolectric.buildActivity(GameMain.class).setup().destroy();
		assertTrue(Shell.log("MobAdManager").contains("exit"));
	}
}
