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

	public static void loginResult(Context context, String account,
								   String password, int accountFlag, JSONObject response, String newUser) {
		
		// Only a non-null response overwrites the shared model with response's JSON text and newUser.
		if (null != response) {
			UserModel.getInstance().setUserModel(response.toString(), newUser);
		}
		// The callback receives the shared model even when response was null.
		if (null != UserModel.getInstance()) {
			GameSDK.getInstance().onLoginCallback(UserModel.getInstance());
		}
		// The account is stored and the toast shown after the callback.
		UserBean userBean = new UserBean(account, password, accountFlag);
		UserDao uDao = new UserDao();
		uDao.addToDb(userBean);
		ToastUtil.showLoginToast(context, account);

	}
	
	/**
	 * result and msg are ignored; the callback fires in every case.
	 */
	public static void registerResult(Context context, int result, String msg) {
		GameSDK.getInstance().onTTResightCallback();
	}
}
