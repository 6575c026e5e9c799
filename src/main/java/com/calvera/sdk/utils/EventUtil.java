package com.calvera.sdk.utils;

import android.content.Context;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.toast.ToastUtil;

import org.json.JSONObject;

public class EventUtil {
	/*************** LOG ******************************/
	private static String TAG = "LoginUtil";

	public static void loginResult(Context context, String user,
								   String mName, int cTim, JSONObject uid, String psw) {
		
		// Only a non-null uid overwrites the shared model with uid's JSON text and psw.
		if (null != uid) {
			UserModel.getInstance().setUserModel(uid.toString(), psw);
		}
		// The callback receives the shared model even when uid was null.
		if (null != UserModel.getInstance()) {
			GameSDK.getInstance().onLoginCallback(UserModel.getInstance());
		}
		// The account is stored and the toast shown after the callback.
		UserBean userBean = new UserBean(user, mName, cTim);
		UserDao uDao = new UserDao();
		uDao.addToDb(userBean);
		ToastUtil.showLoginToast(context, user);

	}
	
	/**
	 * result and msg are ignored; the callback fires in every case.
	 */
	public static void registerResult(Context context, int result, String msg) {
		GameSDK.getInstance().onTTResightCallback();
	}
}
