/*
 * Singleton front for account features that wraps the ISolvizoUser plugin from PluginFactory, with
 * a default fallback set in init(), which must run first. Login and role reporting each go through
 * an HTTP request built from SDK parameters before reaching the plugin: login continues only on a
 * server pass, and role data is forwarded only after the server accepts the report. Every other
 * method forwards straight to the plugin and does nothing while it is null. Login outcomes that
 * don't reach the plugin are reported back through XMUYOSDK.onLoginResult with code 5.
 */
package com.solvizo.sdk.plugin;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solvizo.sdk.Constants;
import com.solvizo.sdk.ISolvizoUser;
import com.solvizo.sdk.PluginFactory;
import com.solvizo.sdk.XMUYOSDK;
import com.solvizo.sdk.SOLVIZOUserExtraData;
import com.solvizo.sdk.XmyCommonParams;
import com.solvizo.sdk.impl.SimpleDefaultSolvizoUser;
import com.solvizo.sdk.utils.ApplicationUtil;
import com.solvizo.sdk.utils.OtherUtil;
import com.solvizo.sdk.utils.Phoneuitl;
import com.solvizo.sdk.utils.SharedPreferencesHelper;
import com.solvizo.sdk.utils.SignCheck;
import com.solvizo.sdk.utils.XmyHttpAsyncUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SOLVIZOUser{

	private ISolvizoUser userPlugin;

	private static SOLVIZOUser instance; 

	private SOLVIZOUser()
	{

	}

	public void init() {
		Log.w("solvizo", "user plugin init");
		// After the fallback below, userPlugin is non-null for every method except when called
		// before init().
		this.userPlugin = ((ISolvizoUser)PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_USER));
		Log.w("zwjj", "user plugin init,userPlugin:"+userPlugin+"");
		if (this.userPlugin == null) {
			this.userPlugin = new SimpleDefaultSolvizoUser();
		}
	}
	
	public static SOLVIZOUser getInstance(){
		if(instance == null){
			instance = new SOLVIZOUser();
		}
		return instance;
	}
	
    public boolean isSupport(String methodName)
    {
        return this.userPlugin == null ? false : this.userPlugin.isSupportMethod(methodName);
    }

    /**
     * The plugin's login runs only when the server answers code 0 with game_params.pass true;
     * every other reply shows the restriction toast and fails the login (5), as a failed request does.
     */
    public void login()  {
		Log.e("zwjj", "SOLVIZOUser login userPlugin:"+userPlugin+"");
		if(userPlugin!=null){
			// The request carries the app's signing certificate SHA-1 fingerprint as "sign",
			// alongside channel id, ctype, game id and package name, in that insertion order.
			SignCheck signCheck=new SignCheck(XMUYOSDK.getInstance().getContext());
			final String xmyChannelID = XMUYOSDK.getInstance().getSDKParams().getString("xmyChannelID");
			final String ctype = XMUYOSDK.getInstance().getSDKParams().getString("ctype");
			final String gameID = XMUYOSDK.getInstance().getSDKParams().getString("GameID");
			final String packageName = XMUYOSDK.getInstance().getContext().getPackageName();
			HashMap<String,String> sinneUrlmap = new LinkedHashMap<String, String>();
			sinneUrlmap.put("id", xmyChannelID );
			sinneUrlmap.put("ctype", ctype);
			sinneUrlmap.put("gid", gameID);
			sinneUrlmap.put("sign", signCheck.getCertificateSHA1Fingerprint());
			sinneUrlmap.put("bname", packageName);
			XmyHttpAsyncUtils isLoginAsyncUtils = new XmyHttpAsyncUtils();
			isLoginAsyncUtils.XmyHttpAsyncUtils(sinneUrlmap, new XmyHttpAsyncUtils.OnRequestResultsListener(){
				@Override
				public void success(String result) {
					try {
						JSONObject acJson = new JSONObject(result);
						// Unlike pay, a missing "code" defaults to 1 here, so a reply without a
						// code counts as a refusal.
						int code = acJson.optInt("code",1);
						if(code == 0 && acJson.has("game_params")){
							// If game_params is present but is not a JSON object, optJSONObject
							// gives null, and the resulting exception is caught below and reported
							// as login failure 5.
							Boolean pass = acJson.optJSONObject("game_params").optBoolean("pass");
							if (pass) {
								userPlugin.login();
							} else {
								Toast.makeText(XMUYOSDK.getInstance().getContext(), "游戏登录受限,如有疑问请联系客服", Toast.LENGTH_SHORT).show();
								Log.e("jxp", "限制登录");
								XMUYOSDK.getInstance().onLoginResult(5, "login fail");
							}
						}else{
							Toast.makeText(XMUYOSDK.getInstance().getContext(), "游戏登录受限,如有疑问请联系客服", Toast.LENGTH_SHORT).show();
							Log.e("jxp", "限制登录");
							XMUYOSDK.getInstance().onLoginResult(5, "login fail");
						}

					}catch (Exception e){
						e.printStackTrace();
						XMUYOSDK.getInstance().onLoginResult(5, "login fail");
					}
				}

				@Override
				public void failure() {
					// A failed request is reported the same way as a server refusal.
					XMUYOSDK.getInstance().onLoginResult(5, "login fail");
				}
			},Constants.IsLoginUrl);
			isLoginAsyncUtils.execute();
		}else{
			// Without a plugin, the caller still gets a login result.
			XMUYOSDK.getInstance().onLoginResult(5, "login fail");
		}
       }

    /**
     * Custom login goes straight to the plugin with no server check.
     */
    public void login(String customData) {
        if (this.userPlugin != null)
            this.userPlugin.loginCustom(customData);
    }

    /**
     * This and the simple methods below only forward when a plugin exists and are silent no-ops
     * otherwise.
     */
    public void goToChannelGameCenter(Activity activity) {
        if (this.userPlugin != null)
            this.userPlugin.goToChannelGameCenter(activity);
    }

    public void createRole(SOLVIZOUserExtraData data) {
        if (this.userPlugin != null)
            this.userPlugin.createRole(data);
	}

	public void switchLogin() {
		if (this.userPlugin != null)
			this.userPlugin.switchLogin();
	}

	public void showAccountCenter() {
		if (this.userPlugin != null)
			this.userPlugin.showAccountCenter();
	}

	public void logout(){
		if(this.userPlugin!=null){
			this.userPlugin.logout();
		}
	}
    /**
     * Builds a report of device details and role data, posts it to the role-reporting endpoint,
     * and calls the plugin's submitExtraData only if the server answers code 0.
     */
    public void submitExtraData(final SOLVIZOUserExtraData data) {
		Log.e("jxp",data.toString());
        if (this.userPlugin != null) {
			HashMap<String,String> Datamap = new LinkedHashMap<String, String>();
			Datamap.put("type","1");
			Datamap.put("adtype",XMUYOSDK.getInstance().getSDKParams().getString("ad_type"));
			Datamap.put("cps_id",XMUYOSDK.getInstance().getSDKParams().getString("cpsid"));
			// The logic channel may carry extra parts after "&". Only the text before the first
			// "&" is sent as aid, so "123&abc" gives "123".
			String logicChannelStr = XMUYOSDK.getInstance().getLogicChannel(XMUYOSDK.getInstance().getContext());
			String aid = logicChannelStr;
			if(logicChannelStr.contains("&")){
				String[] strArray = logicChannelStr.split("&");
				aid = strArray[0];
			}
			Datamap.put("cps_id",XMUYOSDK.getInstance().getSDKParams().getString("cpsid"));
			Datamap.put("aid",aid);
			Datamap.put("equipmentidfv",SharedPreferencesHelper.getInstance().getActiveIdfv(XMUYOSDK.getInstance().getContext()));
			Datamap.put("equipmentid", ApplicationUtil.getIMEI(XMUYOSDK.getInstance().getContext()));
			Datamap.put("ctype",XMUYOSDK.getInstance().getSDKParams().getString("ctype"));
			Datamap.put("cver",XMUYOSDK.getInstance().getSDKParams().getString("cver"));
			Datamap.put("gid",XMUYOSDK.getInstance().getSDKParams().getString("GameID"));
			// Stays empty if any device query below throws, so jsondata is then sent as an empty
			// string rather than partial JSON.
			String jsonData	= "";
			JSONObject json = new JSONObject();
			try {
				json.put("phone_ip", Phoneuitl.getIpAddress(XMUYOSDK.getInstance().getContext()));
				json.put("isRealPhone", Phoneuitl.checkIsRunningInEmulator(XMUYOSDK.getInstance().getContext()) ? "notRealPhone" : "isRealPhone");
				json.put("phone_provider_name", Phoneuitl.getProvidersName(XMUYOSDK.getInstance().getContext()));	//手机网络运营商名称
				json.put("mac", Phoneuitl.getLocalMacAddress(XMUYOSDK.getInstance().getContext()));	//mac地址
				json.put("phone_model", Phoneuitl.getPhoneModel());		//设备型号
				json.put("phone_manufacturer", Phoneuitl.getPhoneManufacturer());	//设备制造商
				json.put("phone_version", Phoneuitl.getSystemVersion());	//系统版本号
				json.put("phone_resolution", Phoneuitl.getDisplayScreenResolution(XMUYOSDK.getInstance().getContext()));	//手机屏幕分辨率
				json.put("versionName",OtherUtil.getVersionName(XMUYOSDK.getInstance().getContext()));	//App版本名称
				json.put("versionCode",OtherUtil.getVersionCode(XMUYOSDK.getInstance().getContext()));	//App版本号
				jsonData = json.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Datamap.put("jsondata",jsonData);
			// Data type 2 maps to roleCreate, 4 to roleUpgrade and 3 to enterGame. Any other type
			// is still reported, just without reportType.
			if(data.getDataType() == 2){
				Datamap.put("reportType","roleCreate");
			}else if(data.getDataType() == 4){
				Datamap.put("reportType","roleUpgrade");
			}else if(data.getDataType()==3){
				Datamap.put("reportType","enterGame");
			}
			Datamap.put("c_uid", XmyCommonParams.getC_uid());
			Datamap.put("s_uid",XmyCommonParams.getS_uid());
			// Role fields are serialized from a HashMap, so their key order inside roleData is not
			// fixed.
			Map<String, Object> ingredients = new HashMap<String, Object>();
			ingredients.put("roleId", data.getRoleID());
			ingredients.put("roleName", data.getRoleName());
			ingredients.put("roleLevel", data.getRoleLevel());
			ingredients.put("serverID", data.getServerID());
			ingredients.put("serverName", data.getServerName());
			ingredients.put("rolePartyName", data.getRolePartyName());
			ingredients.put("roleCombat", data.getRoleCombat());
			String msgJsonData =new JSONObject(ingredients).toString();
			Datamap.put("roleData",msgJsonData);
			XmyHttpAsyncUtils reportingRoleDataAsyncUtils = new XmyHttpAsyncUtils();
			reportingRoleDataAsyncUtils.XmyHttpAsyncUtils(Datamap, new XmyHttpAsyncUtils.OnRequestResultsListener(){
				@Override
				public void success(String result) {
					try {
						Log.e("jxp",result);
						JSONObject acJson = new JSONObject(result);
						// A missing code defaults to 1, so the plugin is only notified on an
						// explicit 0. A reply that is not JSON is only printed.
						int code = acJson.optInt("code",1);
						if(code == 0){
							userPlugin.submitExtraData(data);
						}else{
							Log.e("jxp","上报数据失败");
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},Constants.ReportingRoleData);
			reportingRoleDataAsyncUtils.execute();

		}
    }

    public void exit()  {
        if (this.userPlugin != null)
            this.userPlugin.exit();
    }

    public void postGiftCode(String gift)  {
        if (this.userPlugin != null)
            this.userPlugin.postGiftCode(gift);
    }

    public void showSdkFloatWindow()
    {
        if (this.userPlugin != null)
            this.userPlugin.showSdkFloatWindow();
    }

    public void hideSdkFloatWindow() {
        if (this.userPlugin != null)
            this.userPlugin.hideSdkFloatWindow();
    }
    
    /**
     * Concatenating with an empty string turns whatever the plugin returns into a String. Unlike
     * its neighbours, this method has no null check on the plugin.
     */
    public String get65Uid() {
    	return "" + this.userPlugin.get65Uid();
    }

	/**
	 * Both this and limitNewlyAdded only forward to the plugin, with no local handling.
	 */
	public void queryAntiAddiction(){
		if (this.userPlugin != null)
			this.userPlugin.queryAntiAddiction();
	}

	public void limitNewlyAdded(){
		if(this.userPlugin!=null){
			this.userPlugin.limitNewlyAdded();
		}
	}

}
