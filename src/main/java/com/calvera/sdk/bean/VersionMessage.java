/*
 * Keeps three settings, read from the "ver" object of a JSON response, in static fields that any
 * code can read after jsonParse has run.
 */
package com.calvera.sdk.bean;

import com.calvera.sdk.utils.log.LogHelper;

import org.json.JSONObject;

public class VersionMessage {

	private static String TAG = "VersionMessage";
	public static String suspensionswitch;
	public static String ver;
	public static String logswitch;

	private static VersionMessage versionMsg;
	

	private VersionMessage() {

	}

	public static VersionMessage getInstance() {
		if (versionMsg == null) {
			synchronized (VersionMessage.class) {
				if (versionMsg == null) {
					versionMsg = new VersionMessage();
				}
			}
		}
		return versionMsg;
	}

	private static void parse(JSONObject jsonObject) {
		try {
			// Missing keys give empty strings, except suspensionswitch, which falls back to "0".
			suspensionswitch = jsonObject.optString("suspensionswitch", "0");
			ver = jsonObject.optString("ver");
			logswitch = jsonObject.optString("logswitch");
		} catch (Exception e) {
			LogHelper.i(TAG, "解析数据失败");
			e.printStackTrace();
		}
	}

	public void jsonParse(JSONObject jsonObject) {
		// If "ver" is absent, null is passed on, and the resulting NullPointerException is caught
		// and logged inside parse.
		parse(jsonObject.optJSONObject("ver"));
		
	}

	

}
