/*
 * Builds the account-and-password login screen, filled in from stored login history when there is
 * any. initViews inflates the layout, sets the customer-service tip and SDK version text, then
 * starts a background thread that loads every LoginHistory record and posts message 1 to
 * HistoriesHandler. That handler enables the history picker and fills the fields from the first
 * record, decoding its stored password with the device id. A choice made in
 * SelectHistoriesUserDialog reaches SelectHandler, which copies the account and password into the
 * fields, and submitting posts the login and hands the reply plus the plain password to
 * OnLoginSuccessListener.
 */
package com.synotra.game.sdk.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.code.impl.MD5Decode;
import com.synotra.game.common.code.impl.MD5Encode;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.SdkManager;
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

/**
 * 普通登录
 */

public class UserLoginView extends FrameLayout implements View.OnClickListener {

	private Activity mActivity;
	private JsonObjectCoder mJsonObjectCoder;
	private EditText mEdtLoginUserName, mEdtLoginUserPassword;
	private Button mBtnLoginUserSubmit;
	private OnLoginSuccessListener mOnLoginSuccessListener;
	private MD5Encode mMd5Encode;
	/**
	 * Written by the background loader thread and read on the main thread after message 1 arrives;
	 * it stays null if loading throws.
	 */
	private List<LoginHistory>     mLoginHistories;
	private LinearLayout mLaySelectName;
	private LinearLayout mLayForgetPass;

	public UserLoginView(Activity activity,
			OnLoginSuccessListener onLoginSuccessListener) {
		super(activity);
		mActivity = activity;
		mJsonObjectCoder = new JsonObjectCoder();
		mOnLoginSuccessListener = onLoginSuccessListener;
		mMd5Encode = new MD5Encode();
		initViews();
	}

	/**
	 * 登录
	 */
	private void doLoginUser() {
		final String userName = mEdtLoginUserName.getText().toString();
		final String userPassword = mEdtLoginUserPassword.getText().toString();
		// Only the user name and password format checks guard the request; a failed check stops
		// before any request is built.
		if (Utils.getInstance().formatUser(mActivity, userName)
				&& Utils.getInstance().formatPass(mActivity, userPassword)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", userName);
			// encode user password
			map.put("userTemp", mMd5Encode.authEncode(userPassword, "AUTH_KEY_PLACEHOLDER"));
			map.put("emulator", Utils.getInstance().isRunningInEmulator(mActivity) + "");
			Utils.getInstance().showProgress(mActivity, "正在登录");
			TwitterRestClient.post(SdkUrl.getNewUserUrl("/login"),
					new NewFetchSdkUrlParams(mActivity).fetchParams(map),
					new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

						@Override
						public void onSuccess(int statusCode, Map<String, String> header, byte[] response) {
							Map<String, Object> responseMap = mJsonObjectCoder.decode(new String(response), null);
							// Unlike the registration views, a reply with an HTTP code other than
							// 200 still shows a generic "login failed, please retry" toast.
							if (statusCode == 200) {
								// A server status of 1 means success; any other value shows the
								// server's msg.
								if (Integer.parseInt(responseMap.get("status").toString()) == 1) {
									mOnLoginSuccessListener.onLoginSuccess(responseMap, userPassword);
								} else {
									Utils.getInstance().toast(mActivity, responseMap.get("msg").toString());
								}
							} else {
								Utils.getInstance().toast(mActivity, "登录失败，请重试");
							}
						}
					});
		}
	}

	private void initViews() {

		inflate(mActivity, UtilResources.getLayoutId("qhhy_login_user_view"), this);
		mEdtLoginUserName = (EditText) findViewById(UtilResources.getId("edt_loginUserUsername"));
		mEdtLoginUserPassword = (EditText) findViewById(UtilResources.getId("edt_loginUserPassword"));
		mBtnLoginUserSubmit = (Button) findViewById(UtilResources.getId("btn_loginUserSubmit"));
		mBtnLoginUserSubmit.setOnClickListener(this);
		TextView lTvKeFuQQ=(TextView) findViewById(UtilResources.getId("tv_keFuQQ"));
		
		TextView lTvVersionName=(TextView) findViewById(UtilResources.getId("tv_loginVersionName"));
		
		String gameFbCustomerServiceContent = InitDataContainer.getInstance().getLoginFbTips();
		// The server-supplied tip replaces the layout's text only when it is non-empty, so the
		// layout default shows otherwise.
		if(!TextUtils.isEmpty(gameFbCustomerServiceContent)){
			lTvKeFuQQ.setText(gameFbCustomerServiceContent);
		}
		
		lTvVersionName.setText(SdkManager.SDK_VERSION_NAME);
		
		mLaySelectName=(LinearLayout) findViewById(UtilResources.getId("ll_selectName")) ;    
		mLayForgetPass=(LinearLayout) findViewById(UtilResources.getId("ll_forgetPassword"));
		// The history picker gets no click listener here; HistoriesHandler adds it after loading,
		// so the dialog cannot open before mLoginHistories is set.
		mLayForgetPass.setOnClickListener(this);
		// Both handlers must exist before the thread starts, because HistoriesRunnable sends to
		// mHandler as soon as it has loaded.
		mHandler=new HistoriesHandler();
		mSelectHandler=new SelectHandler();
		Thread lThread=new Thread(new HistoriesRunnable());
		lThread.start();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnLoginUserSubmit) {
			doLoginUser();
		}else if(v==mLaySelectName){
			SelectHistoriesUserDialog lDialog=new SelectHistoriesUserDialog(mActivity, mSelectHandler,mLoginHistories);
			lDialog.show();
		}else if(v==mLayForgetPass){//忘记密码
			Intent lIntent=new Intent(mActivity, SDKActivity.class);
			// Position 4 together with the forgot-password URL tells SDKActivity which screen to
			// open and what page to load.
			lIntent.putExtra(SDKActivity.KEY_POSITION, 4);
			lIntent.putExtra(SDKActivity.INTENT_KEY_WEB_VIEW_URL, InitDataContainer.getInstance().getForgotPwdUrl());
			mActivity.startActivity(lIntent);
		}
	}

	/**
	 * Created on the thread that builds the view, so messages from the loader thread are handled
	 * on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	private class HistoriesHandler extends Handler{

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
				mBtnLoginUserSubmit.setOnClickListener(UserLoginView.this);
				mLaySelectName.setOnClickListener(UserLoginView.this);
				// With an empty or failed history load, the fields keep whatever the layout gives
				// them.
				if(mLoginHistories!=null&&mLoginHistories.size()>0){
					mEdtLoginUserName.setText(mLoginHistories.get(0).getAccount());
					MD5Decode lMd5 = new MD5Decode();
					// The stored password is decoded with authcodeDecode, using this device's id
					// as the key.
					mEdtLoginUserPassword.setText(lMd5.authcodeDecode(mLoginHistories.get(0).getPassword(), Utils.getInstance().getDeviceId(mActivity)));
				}
				break;

			default:
				break;
			}
		}
		
	}
	private Handler mHandler;
	private Handler mSelectHandler;
	private class HistoriesRunnable implements Runnable{

		@Override
		public void run() {
			  
			try {
				LoginHistoryService lService=new LoginHistoryService(mActivity);
				mLoginHistories=lService.getAll();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message is sent whether loading succeeded or threw, so the picker is always
			// enabled once the thread ends.
			Message lMessage= mHandler.obtainMessage();
			lMessage.what=1;
			mHandler.sendMessage(lMessage);
			
		}
		
	}
	private class SelectHandler extends Handler{

		@Override
		public void dispatchMessage(Message msg) {
			// Every message is treated as a selection; the Bundle is expected to hold "account"
			// and "password" strings.
			Bundle  lBundle=msg.getData();
			mEdtLoginUserName.setText(lBundle.getString("account"));
			mEdtLoginUserPassword.setText(lBundle.getString("password"));
			
		}
		
	}
	public interface OnLoginSuccessListener {
		public void onLoginSuccess(Map<String, Object> responseMap, String password);
	}
}
