/*
 * Starts a device identifier lookup through MiitHelper when the application process is created.
 * Once the identifier library reports the ids, it stores the oaid in AppConfig under channel_oaid.
 * Exceptions while starting the lookup are logged and swallowed, so application start continues.
 */
package com.quicksdk.apiadapter.heihei;

import android.app.Application;
import android.util.Log;

import com.synotra.game.sdk.QHApplication;
import com.quicksdk.utility.AppConfig;

public class ChannelApplication extends QHApplication {
	
	static MiitHelper miitHelper;
	public static void initMsa(Application application) {
		try{
			miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
			    @Override
			    public void OnIdsAvalid(String oaid, String vaid, String aaid) {
			    	Log.d("channel.", "oaid: "+oaid+"   vaid: "+vaid+"   aaid:"+aaid);
			    	AppConfig.getInstance().addConfigValue("channel_oaid", oaid);
			    }
			});
			miitHelper.getDeviceIds(application);
		}catch(Exception e) {
			Log.e("channel.", "init MSA  Erro: "+e.toString());
			e.printStackTrace();
		}
	}
	
	@Override 
	public void onCreate() { 
		super.onCreate();
		 initMsa(this);
	}
	
}
