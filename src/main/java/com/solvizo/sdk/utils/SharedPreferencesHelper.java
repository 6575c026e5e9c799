/*
 * Stores SDK identity and session values in app-private SharedPreferences: channel id, user id,
 * game id, token and token type, device ids, install and destroy flags, and a login response. Most
 * values sit in their own file. A lazily created singleton hands out the helper. Each accessor
 * opens its file by a ConstantValue name on every call, so callers need only a Context and no call
 * order. String setters use apply, which updates memory at once and writes to disk later, while
 * the two boolean setters use commit, which writes before returning.
 */
package com.solvizo.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvizo.sdk.ConstantValue;

import java.util.UUID;

public class SharedPreferencesHelper {
	private static SharedPreferencesHelper instance;
	/**
	 * Private monitor for the double-checked creation in getInstance; the zero-length array serves
	 * only as a lock object.
	 */
	private static byte[] lock = new byte[0];

	private SharedPreferencesHelper() {
	}

	/**
	 * Checks instance once without the lock for the common path, then again inside it, so two
	 * threads that both pass the first check still create only one helper.
	 */
	public static SharedPreferencesHelper getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SharedPreferencesHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Exposes the _65_SHAREDPREFERENCESFILE file, which none of the typed accessors in this class
	 * read or write.
	 */
	public SharedPreferences getSharedPreferences(Context context) {
		return context
				.getSharedPreferences(
						ConstantValue.SharedPreferences._65_SHAREDPREFERENCESFILE,
						Context.MODE_PRIVATE);
	}

	public void setUserChannelId(Context context, String channelId) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_PHONE_CODE,
						Context.MODE_PRIVATE);
		sp.edit()
				.putString(ConstantValue.SharedPreferences.CONFIG_PHONE_CODE_FLAG,
						channelId).apply();
	}

	/**
	 * Returns "0" when no channel id has been stored.
	 */
	public String getUserChannelId(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_PHONE_CODE,
						Context.MODE_PRIVATE);
		return sp.getString(
				ConstantValue.SharedPreferences.CONFIG_PHONE_CODE_FLAG, "0");
	}

	/**
	 * The preferences file name and the key inside it are the same constant here.
	 */
	public void setUserUId(Context context, String uid) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.FIRST_CREATE_FB_FLAG,
						Context.MODE_PRIVATE);
		sp.edit()
				.putString(
						ConstantValue.SharedPreferences.FIRST_CREATE_FB_FLAG,
						uid).apply();
	}

	public String getUserUId(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.FIRST_CREATE_FB_FLAG,
						Context.MODE_PRIVATE);
		return sp.getString(
				ConstantValue.SharedPreferences.FIRST_CREATE_FB_FLAG, "0");
	}

	public void setGsGameID(Context context, String gameId) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT,
						Context.MODE_PRIVATE);
		sp.edit()
				.putString(
						ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG,
						gameId).apply();
	}

	/**
	 * Defaults to "1", unlike the "0" default for the channel and user ids.
	 */
	public String getGsGameID(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT,
						Context.MODE_PRIVATE);
		return sp.getString(
				ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG,
				"1");
	}

	public void setGsToken(Context context, String token) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION,
						Context.MODE_PRIVATE);
		sp.edit()
				.putString(
						ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION,
						token).apply();
	}

	/**
	 * Defaults to "1" when no token has been stored.
	 */
	public String getGsToken(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION,
						Context.MODE_PRIVATE);
		return sp.getString(
				ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION, "1");
	}

	public void setGsTokenType(Context context, String tokenType) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION_FLAG,
						Context.MODE_PRIVATE);
		sp.edit()
				.putString(
						ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION_FLAG,
						tokenType).apply();
	}

	public String getGsTokenType(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences(
						ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION_FLAG,
						Context.MODE_PRIVATE);
		return sp.getString(
				ConstantValue.SharedPreferences.CONFIG_REMOTE_VERSION_FLAG, "1");
	}

	public void setIdfv(Context context, String idfv) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.SAME_APP, Context.MODE_PRIVATE);
		sp.edit()
				.putString(ConstantValue.SharedPreferences.SAME_APP_FLAG,
						idfv).apply();
	}

	/**
	 * Returns "" when unset; getActiveIdfv keeps its own identifier in a different file.
	 */
	public String getIdfv(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.SAME_APP, Context.MODE_PRIVATE);
		return sp.getString(ConstantValue.SharedPreferences.SAME_APP_FLAG, "");
	}

	/**
	 * commit writes synchronously, so the flag is on disk before this returns; getFirstInstallFlag
	 * reads true until false has been stored.
	 */
	public void setFirstInstallFlag(Context context, boolean isFirstInstallFlag) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.FIRST_INSTALL,
				Context.MODE_PRIVATE);
		sp.edit()
				.putBoolean(ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG,
						isFirstInstallFlag).commit();
	}

	public boolean getFirstInstallFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.FIRST_INSTALL,
				Context.MODE_PRIVATE);
		return sp.getBoolean(
				ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG, true);
	}

	public void setAppDestoryStatus(Context context, boolean appDestoryStatus) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.DESTORY_APP,
				Context.MODE_PRIVATE);
		sp.edit()
				.putBoolean(ConstantValue.SharedPreferences.IS_DESTORY_APP,
						appDestoryStatus).commit();
	}

	/**
	 * Reads false until setAppDestoryStatus has stored true.
	 */
	public boolean getAppDestoryStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.DESTORY_APP,
				Context.MODE_PRIVATE);
		return sp.getBoolean(ConstantValue.SharedPreferences.IS_DESTORY_APP,
				false);
	}

	public void setActiveIdfv(Context context, String idfv) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.ACTIVE_IDFV,
				Context.MODE_PRIVATE);
		sp.edit()
				.putString(ConstantValue.SharedPreferences.ACTIVE_IDFV_FLAG,
						idfv).apply();
	}

	/**
	 * Returns an identifier that stays fixed once created: a missing key yields a fresh random
	 * UUID as the getString default, and writing it back makes later calls return that same value.
	 */
	@SuppressLint("NewApi")
	public String getActiveIdfv(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.ACTIVE_IDFV,
				Context.MODE_PRIVATE);
		String idfv = sp.getString(
				ConstantValue.SharedPreferences.ACTIVE_IDFV_FLAG, UUID
						.randomUUID().toString());
		// An empty string can only come from an earlier setActiveIdfv(context, ""), because a
		// missing key already yields the random default; it is replaced and stored in the same
		// way.
		if (idfv.isEmpty()) {
			idfv = UUID.randomUUID().toString();
			setActiveIdfv(context, idfv);
		} else {
			// Writing back is what persists a UUID taken from the default: the first call returns
			// a generated X and stores it, and the second call reads X. An existing value is
			// rewritten unchanged.
			setActiveIdfv(context, idfv);
		}
		return idfv;
	}

	public void setEquimentIdfaORimei(Context context, String deviceId) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.DEVICENO, Context.MODE_PRIVATE);
		sp.edit()
				.putString(ConstantValue.SharedPreferences.DEVICENO_FLAG,
						deviceId).apply();
	}

	/**
	 * Returns "" until setEquimentIdfaORimei has stored a value.
	 */
	@SuppressLint("NewApi")
	public String getEquimentIdfaORimei(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.DEVICENO, Context.MODE_PRIVATE);
		return sp.getString(
				ConstantValue.SharedPreferences.DEVICENO_FLAG, "");
	}

	/**
	 * Uses the FIRST_INSTALL_FLAG key name, but inside the LOGIN_PHP_HTTP file, so this string is
	 * separate from the boolean that getFirstInstallFlag reads.
	 */
	public void setLoginHttpResult(Context context, String loginHttpResult) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.LOGIN_PHP_HTTP,
				Context.MODE_PRIVATE);
		sp.edit()
				.putString(ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG,
						loginHttpResult).apply();
	}

	public String getLoginHttpResult(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				ConstantValue.SharedPreferences.LOGIN_PHP_HTTP,
				Context.MODE_PRIVATE);
		return sp.getString(ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG,
				"");
	}
}
