/*
 * Builds the account login screen. It shows the SDK title, three registration shortcuts, a tips
 * line and a forgot-password link, then loads saved logins on a background thread.
 * HistoriesRunnable fills mLoginHistories and sends message 1 to HistoriesHandler, which prefills
 * the first entry with its password decoded using the device id. The arrow opens
 * SelectHistoriesUserDialog, which reports a chosen account back through SelectHandler. Entering
 * the game posts the account name and the authEncode output of the password to /login, and a
 * status-1 reply goes to OnLoginSuccessListener with the typed password.
 */
package com.synotra.game.sdk.view.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.code.impl.MD5Decode;
import com.synotra.game.common.code.impl.MD5Encode;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.activity.SDKActivity;
import com.synotra.game.sdk.data.InitDataContainer;
import com.synotra.game.sdk.data.LoginHistoryService;
import com.synotra.game.sdk.data.bean.LoginHistory;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.Utils;
import com.synotra.game.sdk.widget.SelectHistoriesUserDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLoginView extends FrameLayout implements View.OnClickListener {

	private OnLoginTypeListener mOnLoginTypeListener;
	private Activity mActivity;
	private TextView mOneKeyRegister, mPhoneNumberRegister,mUserNameRegister, mKFTips,mtvForgetPassword;
	private EditText mEdtLoginUserName, mEdtLoginUserPassword;
	private Button mEnterGame;
	private TextView mBrGamePlatform;
	private ImageView mAccountListArrow;
	/**
	 * Written by the background thread and read by HistoriesHandler and the account-list dialog.
	 * It stays null until loading finishes, or if loading throws before assignment.
	 */
	private List<LoginHistory> mLoginHistories;
	private Handler mHandler;
	private OnLoginSuccessListener mOnLoginSuccessListener;
	private MD5Encode mMd5Encode;
	private JsonObjectCoder mJsonObjectCoder;

	public UserLoginView(Activity activity, OnLoginTypeListener onLoginTypeListener,OnLoginSuccessListener onLoginSuccessListener) {
		super(activity);
		mActivity = activity;
		mOnLoginTypeListener = onLoginTypeListener;
		mOnLoginSuccessListener = onLoginSuccessListener;
		mMd5Encode = new MD5Encode();
		mJsonObjectCoder = new JsonObjectCoder();
		initViews();
	}

	private void initViews() {
		inflate(mActivity, UtilResources.getLayoutId("qhhy_br_user_login"), this);
		mBrGamePlatform = (TextView) findViewById(UtilResources.getId("br_GamePlatform"));
		/* 设置游戏名 */
		mBrGamePlatform.setText(InitDataContainer.getInstance().getSdkTitle());
		mtvForgetPassword=(TextView) findViewById(UtilResources.getId("tv_forgetPassword"));
		mtvForgetPassword.setOnClickListener(this);
		// 一键注册
		mOneKeyRegister = (TextView) findViewById(UtilResources.getId("br_oneKeyRegister"));
		// 手机号码注册
		mPhoneNumberRegister = (TextView) findViewById(UtilResources.getId("br_phoneNumberRegister"));
		// 账号注册
		mUserNameRegister = (TextView) findViewById(UtilResources.getId("br_user_name_register"));
		// 小贴士
		mKFTips = (TextView) findViewById(UtilResources.getId("br_kf_tips"));
		// 一键注册图标
		Drawable oneKeyDrawable = getResources().getDrawable(UtilResources.getDrawableId("qhhy_br_ic_fast_register_orange"));
		// setCompoundDrawables uses the bounds as given, so each icon is fixed at 60 by 60 pixels
		// before it is attached.
		oneKeyDrawable.setBounds(0, 0, 60, 60);
		mOneKeyRegister.setCompoundDrawables(null, oneKeyDrawable, null, null);
		// 手机号码注册图标
		Drawable drawable = getResources().getDrawable(UtilResources.getDrawableId("qhhy_br_ic_phone_orange"));
		drawable.setBounds(0, 0, 60, 60);
		mPhoneNumberRegister.setCompoundDrawables(null, drawable, null, null);
		// 账号注册图标
		Drawable userNameDraw = getResources().getDrawable(UtilResources.getDrawableId("qhhy_br_ic_user_name"));
		userNameDraw.setBounds(0, 0, 60, 60);
		mUserNameRegister.setCompoundDrawables(null, userNameDraw, null, null);
		// 客服或登录小贴士
		String kFTips = InitDataContainer.getInstance().getLoginFbTips();
		// TextUtils.isEmpty is true for both null and "", so in either case the layout's own tips
		// text stays.
		if (!TextUtils.isEmpty(kFTips)) {
			mKFTips.setText(kFTips);
		}
		mEdtLoginUserName = (EditText) findViewById(UtilResources.getId("br_edit_account"));
		mEdtLoginUserPassword = (EditText) findViewById(UtilResources.getId("edit_password"));
		mEnterGame = (Button) findViewById(UtilResources.getId("br_btn_enterGame"));
		mAccountListArrow = (ImageView) findViewById(UtilResources.getId("br_accountListArrow"));
		mEnterGame.setOnClickListener(this);
		mOneKeyRegister.setOnClickListener(this);
		mPhoneNumberRegister.setOnClickListener(this);
		mUserNameRegister.setOnClickListener(this);
		mAccountListArrow.setOnClickListener(this);
		// Both handlers are created before the thread starts, so mHandler is already set when
		// run() sends its message.
		mHandler = new HistoriesHandler();
		mSelectHandler = new SelectHandler();
		new Thread(new HistoriesRunnable()).start();
	}

	private class HistoriesRunnable implements Runnable {
		@Override
		public void run() {
			try {
				LoginHistoryService historyService = new LoginHistoryService(mActivity);
				// On an exception the stack trace is printed and the message below is still sent,
				// so the handler runs either way.
				mLoginHistories = historyService.getAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message message = mHandler.obtainMessage();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	@SuppressLint("HandlerLeak")
	private class HistoriesHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// These repeat the listener registrations from initViews with the same
					// listener.
					mEnterGame.setOnClickListener(UserLoginView.this);
					mAccountListArrow.setOnClickListener(UserLoginView.this);
					if (mLoginHistories != null && mLoginHistories.size() > 0) {
						// Takes the first element in the order getAll returns. The stored password
						// is decoded with MD5Decode.authcodeDecode, using the device id from Utils
						// as the key.
						mEdtLoginUserName.setText(mLoginHistories.get(0).getAccount());
						mEdtLoginUserPassword.setText(new MD5Decode().authcodeDecode(mLoginHistories.get(0).getPassword(), Utils.getInstance().getDeviceId(mActivity)));
					}
					break;
			}
		}
	}

	private Handler mSelectHandler;

	@Override
	public void onClick(View view) {

		if (view == mEnterGame) {
			doLoginUser();
		} else if (view == mOneKeyRegister) {
			// Login-type codes used here are 1 for one-key, 2 for phone and 4 for account-name
			// registration. PhoneLoginView sends 3 for going back.
			mOnLoginTypeListener.onLoginClickListener(1);
		} else if (view == mPhoneNumberRegister) {
			mOnLoginTypeListener.onLoginClickListener(2);
		}else if (view == mUserNameRegister) {
			mOnLoginTypeListener.onLoginClickListener(4);
		} else if (view == mAccountListArrow) {
			// Passes the current history list, which is still null if the load message has not
			// arrived yet.
			SelectHistoriesUserDialog selectUserDialog = new SelectHistoriesUserDialog(mActivity, mSelectHandler, mLoginHistories);
			selectUserDialog.show();
		}else if (view == mtvForgetPassword){
			// Opens SDKActivity at position 4 with the forgot-password URL from InitDataContainer.
			Intent intent = new Intent(mActivity, SDKActivity.class);
			intent.putExtra(SDKActivity.KEY_POSITION, 4);
			intent.putExtra(SDKActivity.INTENT_KEY_WEB_VIEW_URL, InitDataContainer.getInstance().getForgotPwdUrl());
			mActivity.startActivity(intent);
		}
	}

	private class SelectHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Reads the "account" and "password" keys and sets the password text as received, with
			// no decoding step unlike the history prefill.
			mEdtLoginUserName.setText(bundle.getString("account"));
			mEdtLoginUserPassword.setText(bundle.getString("password"));
		}
	}

	private void doLoginUser() {
		String account = mEdtLoginUserName.getText().toString();
		final String password = mEdtLoginUserPassword.getText().toString();
		// Both checks must return true before anything is sent, and && skips formatPass when
		// formatUser fails.
		if (Utils.getInstance().formatUser(mActivity, account) && Utils.getInstance().formatPass(mActivity, password)) {
			final Map<String, String> params = new HashMap<>();
			params.put("userName", account);
			// Only the authEncode output of the password is sent under userTemp; password stays
			// final for the callback.
			params.put("userTemp", mMd5Encode.authEncode(password, "AUTH_KEY_PLACEHOLDER"));
			params.put("emulator", Utils.getInstance().isRunningInEmulator(mActivity) + "");
			Utils.getInstance().showProgress(mActivity, "正在登录");
			TwitterRestClient.post(SdkUrl.getNewUserUrl("/login"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
					new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

						@Override
						public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
							Map<String, Object> result = mJsonObjectCoder.decode(new String(responseBody), null);
							if (statusCode == 200) {
								int status = Integer.parseInt(result.get("status").toString());
								if (status == 1) {
									mOnLoginSuccessListener.onLoginSuccess(result,password);
								} else {
									Utils.getInstance().toast(mActivity, result.get("msg").toString());
								}
							} else {
								// Unlike the phone registration view, a non-200 reply here shows a
								// generic retry toast.
								Utils.getInstance().toast(mActivity, "登录失败，请重试");
							}
						}
					});
		}
	}

	/**
	 * Same shape as PhoneLoginView's listener but a separate type, so each view needs its own
	 * implementation.
	 */
	public interface OnLoginSuccessListener
	{
		void onLoginSuccess(Map<String, Object> result,String password);
	}
}
