// Stand-in for the game-centre SDK (a billing and sign-in service), written for this project from its callers.
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback extends ApiCallback {
    void onCallCarrierPay(PayInfo payInfo, boolean isCM);
}
