/*
 * Builds web URLs carrying the logged-in user's token, the uid and the game id, taken from the
 * UserModel and GameSDK singletons, and reads this app's own version. It also matches strings
 * against a regex.
 */
package com.calvera.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.model.UserModel;

import java.util.regex.Pattern;

/**
 * 校验与url拼接工具
 */
public class VerifyUtil {

	public static String getAppkey(Context context) {
		// The key comes from the GameSDK singleton, not from the context.
		return GameSDK.getInstance().getGameKey();
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Returns "" when this package's info or its versionName cannot be read.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Returns 0 when this package's info cannot be read.
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 给网页地址加上登录用户的公共参数（token、uid、游戏id），地址里已有的参数不重复添加
	 */
	public static String installUrl(Context context, String url) {
		if (url == null) {
			return null;
		}
		UserModel user = UserModel.getInstance();
		StringBuilder sb = new StringBuilder(url);
		append(sb, "token", user.getToken());
		append(sb, "uid", user.getUid());
		append(sb, "gid", GameSDK.getInstance().getGameID());
		return sb.toString();
	}

	private static void append(StringBuilder url, String key, String value) {
		String text = url.toString();
		// A key counts as present only right after '?' or '&'. So "xtoken=" does not block adding
		// token.
		if (text.contains("?" + key + "=") || text.contains("&" + key + "=")) {
			return;
		}
		// The first parameter added opens the query with '?', and later ones use '&'. A null value
		// is sent as an empty string, and values are Uri-encoded.
		url.append(text.contains("?") ? "&" : "?").append(key).append('=').append(Uri.encode(value == null ? "" : value));
	}

	/**
	 * 在CP订单号前拼接前缀（区服名），再加上公共参数
	 */
	public static String installUrl(Context context, String url, String prefix) {
		if (url != null && prefix != null) {
			// Every "&cp_order_id=" gets the encoded prefix in front of its value:
			// "&cp_order_id=123" with prefix "S1" becomes "&cp_order_id=S1123". An occurrence
			// right after '?' is left as is.
			url = url.replace("&cp_order_id=", "&cp_order_id=" + Uri.encode(prefix));
		}
		return installUrl(context, url);
	}

	public static boolean isMobileNoOrOther(String str, String regex) {
		// The whole string must match, not just a part of it; null gives false.
		return str != null && Pattern.compile(regex).matcher(str).matches();
	}
}
