/*
 * Application subclass that resets the stored "issplash" preference to false and registers
 * activity and application events at start. setInit starts the game-center SDK with the app secret
 * from the manifest metadata, then the ad SDK in non-debug mode. A failed ad SDK start is only
 * logged. closeAndroidPDialog uses reflection to set the current ActivityThread's
 * mHiddenApiWarningShown field to true.
 */
package com.game.main;

import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.callevex.sdk.Configure;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CmgameApplication extends MyApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// This runs on every process start, so any earlier true value is cleared before a splash
		// runs.
		SpUtils.put(mContext,"issplash",false);
		AdReqUtils.getInstance().setEventsOther(Action.activity, Action.application);
	}
	
	/**
	 * The game-center SDK is started first, then the ad SDK, each with values read from
	 * configuration.
	 */
	public void setInit() {
		GameCenterSDK.init((String)Configure.getMetaByKeyO(this,"OPPO_appSecret"), this);
		initSdk();
		
	}
	
	
	
	private void initSdk() {
        /*
         * 初始化广告SDK
         */
		InitParams authParams = new InitParams.Builder()
	                .setDebug(false)
	                .build();
	        try {
	            // Wrapped so that an exception from a missing id model or a failed start is only
	            // logged.
	            MobAdManager.getInstance().init(this, Configure.getIdModel("oppo").getAppid(), authParams);
	        }catch (Exception e){
	        	Log.e("初始化广告SDK失败","初始化广告SDK失败"+e.toString());
	        }
	}
	
	private void closeAndroidPDialog(){
	    try {
	      // ActivityThread is reached by name, and its static currentActivityThread() is invoked
	      // with a null receiver to get the running instance.
	      Class cls = Class.forName("android.app.ActivityThread");
	      Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
	      declaredMethod.setAccessible(true);
	      Object activityThread = declaredMethod.invoke(null);
	      Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
	      mHiddenApiWarningShown.setAccessible(true);
	      mHiddenApiWarningShown.setBoolean(activityThread, true);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }
}
