/*
 * Payment bridge that sends purchases, exit and the "more games" jump to the game-center SDK.
 * action builds an order from the IPay price tables and reports the outcome through ICall and
 * analytics. init delays or skips starting the SDK according to the "initial" setting, and it must
 * run before any purchase. exit either closes the process itself or passes control to the given
 * listener.
 */
package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.xy.httpreq.AdReqUtils;
import com.zl.properties.ICall;

import java.util.Random;

import org.json.JSONObject;

public class PayOppo extends IPay{

	Activity act;
	/**
	 * Both are read from the "initial" JSON in init and stay 0 if it is missing or cannot be
	 * parsed.
	 */
	int intype=0;
	int time=0;
	Handler handler=new Handler();
	public PayOppo(Activity _act){
		this.act=_act;
		
	}
	
	
	@Override
	public String getPayCode(int payIndex) {
		// The pay code is the index itself, so index 3 becomes "3".
		return payIndex+"";
	}

	public void setJump() {
		GameCenterSDK.getInstance().jumpLeisureSubject();
	}

	@Override
	public void action(int payIndex, final ICall call) {
		final int price=getPrice(payIndex);
		final String actionCode="action_"+price;
		// The order id is the numeric sum of the current milliseconds and a random 0–999,
		// converted to text afterwards, so two quick orders can share an id.
		PayInfo payInfo = new PayInfo(System.currentTimeMillis()+new Random().nextInt(1000)+"", getPayName(payIndex), price);
		payInfo.setProductDesc(getPayMsg(payIndex));
		payInfo.setProductName(getPayName(payIndex));
		payInfo.setCallbackUrl(Configure.getConfigParams(act, "oppo_callback_url"));
		GameCenterSDK.getInstance().doSinglePay(act, payInfo, new SinglePayCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				// ICall takes whole units, so price/100 gives the caller 5 for a price of 599, while
				// analytics gets 5.99.
				call.call(act, true, "100", price/100, "", "", "", resultMsg);
				UMGameAgent.pay(price/100.0, 100.0, getSimCode(act));
				MobclickAgent.onEvent(act, "action_success_"+actionCode);
			}
			@Override
			public void onFailure(String resultMsg, int resultCode) {
				// Result code 1004 is treated as a user cancel and reported with code "101" and a
				// toast. Every other failure passes the SDK message as the code.
				if(1004 != resultCode){
					call.call(act, false, ""+resultMsg, price/100, "", actionCode, "", "oppo_失败"+resultMsg);
				}else{
					call.call(act, false, "101", price/100, "", actionCode, "", "oppo_取消");
					Toast.makeText(act, Utils.getStringId(act, "oppo_pay_cancel"), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onCallCarrierPay(PayInfo orderInfo, boolean isCM) { 
				// The carrier-pay callback is reported to the caller as a cancel.
				Toast.makeText(act, Utils.getStringId(act, "oppo_pay_notpay"), Toast.LENGTH_SHORT).show();
				call.call(act, false, "101", price/100, "", actionCode, "", "oppo_取消");
			}
		});
	}

	@Override
	public void init() {
		// The parent parses the pay tables before the SDK starts.
		super.parse(act);
		//初始化
		try {
			 String str=Configure.getString(act, "initial");
			 JSONObject jsonObject = new JSONObject(str);
			 intype=jsonObject.getInt("type");
			 time=jsonObject.getInt("time");
		} catch (Exception e) {
		}
		
		// Only type 0 starts the SDK here, which also covers a failed parse. Example: time 5
		// delays the start by 5000 ms. For type 1, OneActivity starts it instead.
		if(intype==0) {
			if(time==0) {
				GameCenterSDK.init((String)Configure.getMetaByKeyO(act,"OPPO_appSecret"), act);
			}else {
				handler.postDelayed(new Runnable(){
					    public void run() {
							GameCenterSDK.init((String)Configure.getMetaByKeyO(act,"OPPO_appSecret"), act);
					    }
				}, time * 1000);
			}
		}
	}
	//非审核登录
	private void login() {
		// Login runs only while the "islogon" switch is off, and a failed login is ignored.
		if(!Configure.isOpen(act, "islogon")) {
			GameCenterSDK.getInstance().doLogin(act, new ApiCallback() {
				@Override
				public void onFailure(String msg, int resultCode) {
				}
				
				@Override
				public void onSuccess(String result) {
					AdReqUtils.getInstance().getPlatform();
				}
			});
		}
	}
	//实名认证
	private void getVerified() {
		GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					// The result is only checked to be an integer; a parse failure is printed.
					Integer.parseInt(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg, int resultCode) {
			}
		});
		
	}
	
	  @Override
	  public void onResume(){
	  super .onResume();
	  }

	  @Override
	  public void onPause (){
	    super .onPause();
	   }

	@Override
	public void exit(final ExitListener eListener) {
		super.exit(eListener);
		// The SDK decides when exitGame runs.
		GameCenterSDK.getInstance().onExit(act, new GameExitCallback() {
			
			@Override
			public void exitGame() {
				// With no listener, it opens the home screen at once and ends the game process 400
				// ms later.
				if(eListener==null){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							AppUtil.exitGameProcess(act);
							act.finish();
						}
					}, 400);
					try {
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						act.startActivity(i);
					} catch (Exception e) {
					}
				}else{
					eListener.exit();
				}
			}
		});
	}
	@Override
	public int getPayType() {
		// 4 is this class's fixed pay-type value reported to IPay callers.
		return 4;
	}
	@Override
	public void more(Activity activity) {
		setJump();
	}
	
}
