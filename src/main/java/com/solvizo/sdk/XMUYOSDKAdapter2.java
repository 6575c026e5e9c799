/*
 * Base adapter for a channel SDK. initSDK first copies channel settings from SDKParams into shared
 * static fields, then hands the same params to the subclass's parseSDKParams and initSDK. While
 * copying, it starts a background task that posts an activation record to activeUrl; on a zero
 * code with game_params, that task sets up Bugly crash reporting. subRoleMsg later posts role data
 * using the aid, cpsId, cver and devicetoken captured at init. When XMUYOSDK reports its maximise
 * status as on, both reports are repeated with the second (cpxy) parameter set.
 */
package com.solvizo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.solvizo.sdk.utils.ApplicationUtil;
import com.solvizo.sdk.utils.ParamsUtil;
import com.solvizo.sdk.utils.SharedPreferencesHelper;
import com.solvizo.sdk.utils.ThreadUtil;
import com.solvizo.sdk.utils._65HttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class XMUYOSDKAdapter2 implements ISDK2 {

	/**
	 * Counts activation reports: 1 uses the main params, 2 the cpxy params, and the background
	 * loop exits once the value reaches 3.
	 */
	protected int isCheckActiveNumber = 1;

	protected boolean inited = false;
	
	/**
	 * Static, so every adapter instance shares the orientation read from the isLandscape param.
	 */
	public static boolean isLandscape;
	
	protected boolean initSuccess = false;
	
	protected String loginUrl = "";
	
	protected String roleUrl;
	
	/**
	 * 渠道号
	 */
	public static String cid = "";
	
	/**
	 * 广告平台
	 */
	public static String ad_type = "";
	
	/**
	 * 游戏名称
	 */
	public static String gname = "";
	
	public static String gid = "";
	
	public static String devicetoken = "";
	
	public static String _65AppKey = "";
	
	public static String cver = "";
	
	public static String ctype = "";
	
	public static String aid;
		
	private static String activeUrl = "";
	
	public static String cpsId;
	
	public static String firmName;
	
	public static String PrivateKey;
	
	/**
	 * 初始化SDK
	 * @param context	上下文
	 * @param params	SDK参数
	 */
	@Override
	public void initSDK(Activity context, SDKParams params) {
		// Must run first: it fills the static fields and adds aid and cpsid to params before the
		// subclass reads them.
		getChannelParams(context, params);
		this.parseSDKParams(params);
		this.initSDK(context);
	}

	protected abstract void parseSDKParams(SDKParams params);

	protected abstract void initSDK(Activity context);

	@Override
	public abstract void exit();

	public Activity context;
	
	private Handler mHandler = new Handler();
	/**
	 * 将参数拼接成字符串
	 */
	private StringBuilder getRequestParames(Map<String, String> params) {
		StringBuilder urlPath = new StringBuilder();
		if (params != null && params.size() > 0) {
			for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> e = it.next();
				urlPath.append(e.getKey()).append("=").append(e.getValue());
				// Adds & only between pairs, so there is no trailing separator.
				if (it.hasNext()) {
					urlPath.append("&");
				}
			}
		}
		return urlPath;
	}

	private void getChannelParams(final Activity context, final SDKParams params) {
		this.context = context;
		activeUrl = params.getString("activeUrl");
		cid = params.getString("CID");
		gid = params.getString("GameID");
		// The device token is the IMEI reported by ApplicationUtil for this context.
		devicetoken = ApplicationUtil.getIMEI(context);
		
		PrivateKey = params.getString("PrivateKey");
		
		isLandscape = params.getBoolean("isLandscape");
		loginUrl = params.getString("loginUrl");
		roleUrl = params.getString("roleUrl");
		cver = params.getString("cver");
		ctype = params.getString("ctype");
		String packageChannel = XMUYOSDK.getInstance().getLogicChannel(context);
		// The logic channel is either aid alone or aid&cpsId: "abc&12" gives aid abc and cpsId 12,
		// while "abc" gives aid abc and cpsId 0.
		if(packageChannel.contains("&")){
			String[] tag = packageChannel.split("&");
			aid = tag[0];
			cpsId = tag[1];
		}else{
			aid = packageChannel;
			cpsId = "0";
		}
		
		// Written back so later readers of params see the parsed channel ids.
		params.put("aid", aid);
		params.put("cpsid", cpsId);
		
		// Optional keys overwrite the static value only when present, so a missing key keeps
		// whatever value was there before.
		if (params.contains("ad_type")) {
			ad_type = params.getString("ad_type");
		}
		
		if (params.contains("GAME_NAME")) {
			gname = params.getString("GAME_NAME");
		}
		
		if (params.contains("_65AppKey")) {
			_65AppKey = params.getString("_65AppKey");
		}
		
		if (params.contains("firmName")) {
			firmName = params.getString("firmName");
		}
		
		// Runs the activation report on a worker thread instead of the caller's thread.
		ThreadUtil.INST.excute(new Runnable() {
			
			@Override
			public void run() {
				while (true) {
					if (isCheckActiveNumber < 3) {
						// Gives this worker thread a Looper, which Looper.loop runs at the end of
						// the pass.
						Looper.prepare();
						final SDKParams channelParams;
						//当上报激活日志次数为1的时候,参数用平台主包的SDK,为2的时候用参数合伙包的SDK
						if (isCheckActiveNumber == 1) {
							channelParams = XMUYOSDK.getInstance().getSDKParams();
						}else {
							channelParams = XMUYOSDK.getInstance().getcpxySDKParams();
						}
						// 先记录激活日志
						StringBuilder requestParames = getRequestParames(ParamsUtil.activeMap(aid, channelParams));
						Log.e("jxp", "reqUrl : " + activeUrl + " requestParames : " + requestParames);
						String activeInfo = _65HttpUtils.httpPost(
								activeUrl,
								ParamsUtil.activeMap(aid, channelParams));
						Log.e("zwjj", "XMUYOSDKAdapter2 getChannelParams activeUrl:" + activeUrl);
						Log.e("zwjj", "XMUYOSDKAdapter2 getChannelParams activeInfo:" + activeInfo);
						// A null or empty response skips all handling, so Bugly is not set up and
						// the counter is not advanced.
						if (!TextUtils.isEmpty(activeInfo)) {
							try {
								JSONObject acJson = new JSONObject(activeInfo);
								// A missing code defaults to 0 and so counts as success here,
								// whereas subRoleMsg defaults to 1.
								int code = acJson.optInt("code", 0);
								if (code == 0 ) {
									if (acJson.has("game_params")) {
										JSONObject jsonObject = acJson.optJSONObject("game_params");
										String app_id = jsonObject.optString("app_id");
										// Bugly is set up with the returned app_id, ctype as the
										// app channel, and the host package name.
										CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);//获取策略
										strategy.setAppChannel(ctype);
										strategy.setAppPackageName(context.getPackageName());
										CrashReport.initCrashReport(context, app_id, true, strategy);
									}
								}
								// 如果返回code为0并且开启最大化就重复记录激活日志
								if(code == 0 && XMUYOSDK.getInstance().getIsMaxtureJfStatus()){
									// Moving to 2 makes the next pass use the cpxy params;
									// getChannelParams is re-run with that set, which re-copies
									// the static fields from it and starts another report task.
									isCheckActiveNumber++;
									if (XMUYOSDK.getInstance().getcpxySDKParams()!= null) {
										getChannelParams(context, XMUYOSDK
												.getInstance().getcpxySDKParams());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						Looper.loop();
					}else{
						break;
					}
				}
			}
		});
		
	}
	
	protected boolean isInited(){
		return inited;
	}
	
	
	/**
	 * JSON errors while filling roleData are only printed, so a partly filled roleData is still
	 * sent.
	 */
	protected void subRoleMsg(final SOLVIZOUserExtraData extraData) {
		ThreadUtil.INST.excute(new Runnable() {
			
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "send_role");
				JSONObject jobj = new JSONObject();
				try {
					jobj.put("roleName", extraData.getRoleName());
					jobj.put("roleId", extraData.getRoleID());
					jobj.put("roleLevel", extraData.getRoleLevel());
					jobj.put("rolePartyName", extraData.getRolePartyName());
					jobj.put("createRoleTime", extraData.getCreateRoleTime());
					jobj.put("serverID",  extraData.getServerID());
					jobj.put("serverName", extraData.getServerName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				map.put("roleData", jobj.toString());
				map.put("s_uid", SharedPreferencesHelper.getInstance().getUserUId(XMUYOSDKAdapter2.this.context));
				map.put("cver", cver);
				map.put("type", "1");
				map.put("equipmentidfv", SharedPreferencesHelper.getInstance().getActiveIdfv(XMUYOSDKAdapter2.this.context));
				map.put("equipmentid",devicetoken);
				
				// Channel ids come from the main params here rather than from the static fields,
				// which a cpxy pass may have overwritten.
				map.put("ctype", XMUYOSDK.getInstance().getSDKParams().getString("ctype"));
				map.put("cid",XMUYOSDK.getInstance().getSDKParams().getString("CID"));
				map.put("gid", XMUYOSDK.getInstance().getSDKParams().getString("GameID"));
				map.put("aid", aid);
				map.put("cps_id", cpsId);
				map.put("channel_result", extraData.getChannal_result());

				String roleInfo = _65HttpUtils.httpPost(
						XMUYOSDK.getInstance().getSDKParams().getString("roleUrl"), map);
				if (!TextUtils.isEmpty(roleInfo)) {
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(roleInfo);
						// A missing code defaults to 1, which counts as failure, so no repeat post
						// is made.
						int code = jsonObj.optInt("code", 1);
						// 如果返回code为0并且开启最大化就重复记录提交角色
						if(code == 0 && XMUYOSDK.getInstance().getIsMaxtureJfStatus()){
							// The repeat reuses the same map, swapping in the cpxy cid, gid and
							// ctype with aid set to 0; its reply is ignored.
							map.put("cid", XMUYOSDK.getInstance().getcpxySDKParams().getString("CID"));
							map.put("gid", XMUYOSDK.getInstance().getcpxySDKParams().getString("GameID"));
							map.put("aid", "0");
							map.put("ctype", XMUYOSDK.getInstance().getcpxySDKParams().getString("ctype"));
							_65HttpUtils.httpPost(
									XMUYOSDK.getInstance().getcpxySDKParams().getString("roleUrl"), map);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Callback with a single no-argument method, onSubData.
	 */
	public interface onSubDataListener{
		void onSubData();
	}
	
	private onSubDataListener subDataListener;
	
	

}
