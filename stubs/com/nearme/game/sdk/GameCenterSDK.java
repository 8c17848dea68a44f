// Stand-in for the game-centre SDK (a billing and sign-in service), written for this project from
// its callers. A pay answers unpaid unless a test's own call to setNextPayAnswer set the next
// answer; exit answers as a player who confirms; sign-in as one who is not signed in.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    public static final int PAID = 0;
    public static final int CARRIER_PAY = -1;
    public static final int UNPAID = 1010;
    public static final int NOT_SIGNED_IN = 1011;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static int nextPayAnswer = UNPAID;
    private Context context;

    public static void init(String appSecret, Context context) {
        INSTANCE.context = context.getApplicationContext();
        Log.i(TAG, "init appSecret=" + appSecret);
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the answer to the next pay, PAID, CARRIER_PAY or a failure code (1004 is a
     * cancel). Later pays answer unpaid again.
     */
    public static void setNextPayAnswer(int answer) {
        nextPayAnswer = answer;
    }

    /**
     * Answers at once, on the caller's thread and before this method returns, whereas the real SDK
     * opens its own pay screen and answers only after the player acts.
     */
    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        Log.i(TAG, "pay " + payInfo);
        int answer = nextPayAnswer;
        nextPayAnswer = UNPAID;
        if (answer == PAID) {
            callback.onSuccess("paid");
        } else if (answer == CARRIER_PAY) {
            callback.onCallCarrierPay(payInfo, false);
        } else {
            callback.onFailure(answer == UNPAID ? "unpaid" : "failed " + answer, answer);
        }
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    /**
     * Only logs and shows a toast, and shows it only once init has stored a context; the real SDK
     * opens the game centre's page of more games instead.
     */
    public void jumpLeisureSubject() {
        Log.i(TAG, "leisure page");
        if (context != null) {
            Toast.makeText(context, "Game centre: more games", Toast.LENGTH_SHORT).show();
        }
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        callback.onFailure("not signed in", NOT_SIGNED_IN);
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        callback.onFailure("not signed in", NOT_SIGNED_IN);
    }
}
