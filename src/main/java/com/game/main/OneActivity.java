/*
 * Launch activity that reads the "initial" JSON setting to decide how GameMain starts. For type 1,
 * it starts the game-center SDK and opens GameMain after a delay. For any other type, it opens
 * GameMain at once. In both cases the new task clears this one and the activity finishes. Fade
 * transitions are applied on entry and on finish.
 */
package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.callevex.sdk.Configure;

import org.json.JSONObject;

public class OneActivity extends Activity {
	Handler handler=new Handler();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			  overridePendingTransition(android.R.anim.fade_in,  
		              android.R.anim.fade_out);   
		     
		} catch (Exception e) {
		}
		super.onCreate(savedInstanceState);
		// Both default to 0, so a missing or unreadable setting leads to the immediate path.
		int type=0;
		int time=0;
		 try {
			 String str=Configure.getString(this, "initial");
			 JSONObject jsonObject = new JSONObject(str);
			 type=jsonObject.getInt("type");
			 time=jsonObject.getInt("time");
			 // A time of 0 in the setting becomes an 8-second wait.
			 if(time==0) {
				 time=8;
			 }
			 try {
				Log.e("=================", str+"==");
			} catch (Exception e) {
			}
			
		} catch (Exception e) {
			// If "type" parsed but "time" threw, type keeps its value and time is 0. For type 1
			// this launches GameMain after 0 ms.
			time=0;
		}
		Log.e("=================", type+"=="+time);
		 // Example: {"type":1,"time":3} starts the SDK and opens GameMain after 3000 ms;
		 // {"type":1,"time":0} waits 8000 ms.
		 if (type==1) {
				GameCenterSDK.init((String)Configure.getMetaByKeyO(CmgameApplication.mContext,"OPPO_appSecret"), CmgameApplication.mContext);
				handler.postDelayed(new Runnable(){
				    public void run() {
				      Intent intent = new Intent(OneActivity.this,GameMain.class);
				      // NEW_TASK together with CLEAR_TASK removes this activity's task, so Back
				      // cannot return to it.
				      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					  startActivity(intent);
					  finish();
				    }
				}, time * 1000);
		}else { 
			Intent intent = new Intent(this,GameMain.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			 startActivity(intent);
			 finish();
		}
	}
	
	@Override
	public void finish() {
		// The fade is also requested when the activity closes, and a failure here is ignored.
		try {
			  overridePendingTransition(android.R.anim.fade_in,  
					  android.R.anim.fade_out);  
		} catch (Exception e) {
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Leaving during the wait cancels the pending launch of GameMain.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	 
	
}
