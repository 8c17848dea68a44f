/*
 * Tests the pay object that GameMain holds. It covers pay points read from config, game-centre
 * inits counted in the log, what each GameCenterSDK answer becomes for the ICall, the two exit
 * paths and the more page.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.nearme.game.sdk.GameCenterSDK;
import com.zl.properties.ICall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private final List<String> results = new ArrayList<>();
	/**
	 * Keeps five of the eight ICall arguments as "ok code price actionCode msg", in the order the
	 * answers come.
	 */
	private final ICall call = (act, ok, code, price, payCode, actionCode, extra, msg) ->
			results.add(ok + " " + code + " " + price + " " + actionCode + " " + msg);

	private static int gameCentreInits() {
		// A split limit of -1 keeps trailing empty pieces, so a log that ends in the match still
		// counts: "a X" split on X gives two pieces, which is one match.
		return Shell.log("GameCenterSDK").split("init appSecret=placeholder-app-secret", -1).length - 1;
	}

	@Test
	public void initParsesPayPointsAndInitialisesGameCentreForTypeZero() throws Exception {
		GameMain game = Shell.startGame();
		assertEquals(1200, game.pay.getPrice(1));
		assertEquals("Gem pack", game.pay.getPayName(1));
		assertEquals("120 gems", game.pay.getPayMsg(1));
		// setInit() initialises it once, PayOppo.init() once more.
		assertEquals(2, gameCentreInits());

		Shell.startGame("initial", "{\"type\":0,\"time\":3}");
		// Counts add up across restarts. Type 0 adds one init on start and one after its three
		// seconds, while type 1 adds one by the end of its time.
		assertEquals(3, gameCentreInits());
		Shell.idle(3000);
		assertEquals(4, gameCentreInits());

		Shell.startGame("initial", "{\"type\":1,\"time\":3}");
		Shell.idle(3000);
		assertEquals(5, gameCentreInits());
	}

	@Test
	public void actionOrdersThePayPointAndReportsEachAnswer() throws Exception {
		GameMain game = Shell.startGame();
		game.pay.action(0, call);
		// The order carries amount 600 for pay point 0, while the ICall gets the price divided by
		// 100: 600 gives 6, and pay point 1's 1200 gives 12.
		assertTrue(Shell.log("GameCenterSDK").contains("amount=600 name=Gold pack desc=600 gold coins callbackUrl=http://localhost:8080/pay/notify"));
		assertEquals("false unpaid 6 action_600 oppo_失败unpaid", results.get(0));

		// Sets what GameCenterSDK answers for the next order. The first order above ran on its
		// default answer, which came back unpaid.
		GameCenterSDK.setNextPayAnswer(GameCenterSDK.PAID);
		game.pay.action(1, call);
		assertEquals("true 100 12  paid", results.get(1));

		GameCenterSDK.setNextPayAnswer(1005);
		game.pay.action(1, call);
		assertEquals("false failed 1005 12 action_1200 oppo_失败failed 1005", results.get(2));

		GameCenterSDK.setNextPayAnswer(1004);
		game.pay.action(1, call);
		// Cancelling and carrier payment both come back as ok false with code 101; only the toast
		// differs.
		assertEquals("false 101 12 action_1200 oppo_取消", results.get(3));
		assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());

		GameCenterSDK.setNextPayAnswer(GameCenterSDK.CARRIER_PAY);
		game.pay.action(0, call);
		assertEquals("false 101 6 action_600 oppo_取消", results.get(4));
		assertEquals("Carrier payment is not supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCallsTheListenerOrGoesHomeAndEndsTheProcess() throws Exception {
		GameMain game = Shell.startGame();
		List<String> exits = new ArrayList<>();
		game.pay.exit(() -> exits.add("exit"));
		Shell.idle(1000);
		assertEquals(1, exits.size());
		assertFalse(game.isFinishing());

		game.onBackPressed();
		Intent home = shadowOf(game).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The process is killed 400 ms after the home intent: not at 399, but at 400.
		Shell.idle(399);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		Shell.idle(1);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(game.isFinishing());
	}

	@Test
	public void moreOpensTheLeisurePage() throws Exception {
		GameMain game = Shell.startGame();
		game.pay.more(game);
		assertEquals("Game centre: more games", ShadowToast.getTextOfLatestToast());
	}
}
