/*
 * Handles the game's extension calls: function type 105 on any of the three entry points asks the
 * channel SDK to check the player's age and publishes the age and real-name state. The age and
 * adult flag are not read from the SDK reply. They come from ageChannel and adultChannel, which
 * other code sets through the two setters, so those setters must be called before type 105 is
 * used. Every other function type is only logged.
 */
package com.quicksdk.apiadapter.heihei;

import android.app.Activity;
import android.util.Log;

import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SdkManager;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

	String TAG = ActivityAdapter.channelTag;
	private static final boolean DEBUG = false;

	private static class AdapterHolder {
		static ExtendAdapter instance;
		static {
			instance =  new ExtendAdapter();}
		private AdapterHolder() {}
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public String callFunction(Activity activity, int functionType) {
		Log.d(TAG, "callFunction&&&&&&&&&&&&&&&&" + "you use funcType===" + functionType);

		// **************************** 扩展（根据接入方式选填） ****************************
		if (functionType == 105) {
			reportAgeInfo(activity,null);
		}

		return "";
	}

	@Override
	public void callFunctionWithParams(Activity activity, int functionType, Object... fixedParams) {
		Log.d(TAG, "callFunctionWithParams&&&&&&&&&&&&&&&&" + "you use funcType===" + functionType);

		// **************************** 扩展（根据接入方式选填） ****************************
		if (functionType == 105) {
			reportAgeInfo(activity,null);
		}

	}

	@Override
	public void callFunctionWithParamsCallBack(Activity activity, int functionType,BaseCallBack callback, Object... fixedParams) {
		Log.d(TAG, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&" + "you use funcType===" + functionType);
		// **************************** 扩展（根据接入方式选填） ****************************
		if (functionType == 105) {
			reportAgeInfo(activity,callback);
			
		}
		
	}
	
	private boolean adultChannel;
	private int ageChannel;
	
	/**
	 * Does nothing unless UserAdapter has user info. The two flags are copied into finals at call
	 * time, and both the checkAge callback and the user-info update below use these copies. The
	 * update and plugin call 10086 run right after checkAge is started, without waiting for its
	 * reply. Any exception from starting checkAge is caught, and the update still runs.
	 */
	private void reportAgeInfo(final Activity activity,final BaseCallBack callback){
		Log.d(TAG, "UserAdapter.getInstance().getUserInfo(activity)========="+UserAdapter.getInstance().getUserInfo(activity));
		if (UserAdapter.getInstance().getUserInfo(activity) != null) {
			final JSONObject object = new JSONObject();
			final boolean adult = adultChannel;
			final int age = ageChannel;
			try {
				SdkManager.defaultSDK().checkAge(activity, new SDKCallBackListener() {
					
					@Override
					public void callBack(int code, String other) {
						switch (code) {
						// Code 261 builds the result object. It holds the uid, an age of "18" for
						// any value of 18 or more and "0" otherwise (ageChannel 17 gives "0"),
						// realName "1" when adult, and the SDK's other text. The object reaches
						// the caller only when a callback was passed, which callFunction and
						// callFunctionWithParams never do.
						case 261:
							//年龄同步完成
							
							try {
								object.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
								if (adult) {
									object.put("age",age >= 18 ? "18":"0");
									object.put("realName","1");
								}else{
									object.put("age",age >= 18 ? "18":"0");
									object.put("realName","0");
								}
								object.put("other",other);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							Log.d(TAG,object.toString());//用于开发调试
							
							if(callback!=null)
							callback.onSuccess(object);
							
							break;
						// Code 262 passes the SDK's message to onFailed. Any other code is ignored
						// and the callback is not called.
						case 262:
							if(callback!=null)
							callback.onFailed(other);
							break;
						default:
							break;
						}
						
					}
				});
			} catch (Exception e) {}
			
			UserAdapter.getInstance().getUserInfo(activity).setRealName(adult ? "1":"0");
			UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18":"0");
			Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
			
		}
	}

	@Override
	public boolean isFunctionSupported(int functionType) {
		return false;
	}

	public void setAdultChannel(boolean adultChannel) {
		this.adultChannel = adultChannel;
		Log.d(TAG, "adultChannel======="+adultChannel);
	}

	public void setAgeChannel(int ageChannel) {
		this.ageChannel = ageChannel;
		Log.d(TAG, "ageChannel======="+ageChannel);
	}

}
