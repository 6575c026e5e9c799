/*
 * Handles the second phone-registration step: it sends an SMS code to the number and registers or
 * logs in once a 4-digit code is entered. Tapping get_sms_code starts the button timer and
 * requests a code. When SecurityCodeView reports a full entry, inputComplete shows a loading
 * dialog and calls phoneNumberRregister. The register callback stores the token, uid and response,
 * then finishes login directly when getRealInfoCode is 0 or queries certification. The
 * certification callback chooses between finishing login and opening RealNameIdentity. Every
 * failure in the register and certification callbacks dismisses the loading dialog and shows a
 * toast.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.EventUtil;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.SecurityCodeView;
import com.calvera.sdk.view.customwidget.CustomTimerButton;

import org.json.JSONObject;

public class PhoneSmsVerification extends BaseDialog implements View.OnClickListener, SecurityCodeView.InputCompleteListener {


	private TextView back;
	private TextView close;

	private CustomTimerButton getSmsCode;

	private SecurityCodeView security_code;

	private View layout_top;
	private TextView tvAgreement;
	private String mPhoneNum;
	private TextView account;
	/**
	 * Holds the token from the register response; it is passed to the login result as the password
	 * argument.
	 */
	private String mPasswork;
	private LoadingDialog mLoadingDialog;
	private Context mContext;
	/**
	 * Keeps the full register response so the certification callback can pass it on to the login
	 * or real-name steps.
	 */
	private JSONObject mJSONObject;
	private int mAgeLevel;
	private String mCuid;
	/**
	 * Cached from GameSDK in the register callback and read again in the certification callback.
	 */
	private int mRealInfoCode;


	public PhoneSmsVerification(Context context) {
		super(context);
		mContext = context;
	}

	public PhoneSmsVerification(Context context, String phoneNum, String tag) {
		super(context);
		mContext = context;
		mPhoneNum = phoneNum;
	}

	private void init() {
		account = (TextView) findViewById(ResourceUtil.getId(mContext, "account"));
		account.setText(mPhoneNum);

		getSmsCode = (CustomTimerButton) findViewById(ResourceUtil.getId(mContext, "get_sms_code"));

		layout_top = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
		back = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "back"));
		close = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "close"));
		close.setVisibility(View.INVISIBLE);
		security_code = (SecurityCodeView) findViewById(ResourceUtil.getId(mContext, "security_code"));
		security_code.setInputCompleteListener(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneRegister phoneRegister = new PhoneRegister(mContext);
				if (!phoneRegister.isShowing()) {
					phoneRegister.show();
				}
				dismiss();
			}
		});
		getSmsCode.setOnClickListener(this);
	}

	@Override
	public void inputComplete(String content) {
		// Only a non-empty entry of exactly 4 characters starts registration; 3 or 5 characters do
		// nothing.
		if (!TextUtils.isEmpty(content) && content.length() == 4) {
			// Created here and dismissed by the callbacks, so those callbacks depend on this
			// method having run first.
			mLoadingDialog=new LoadingDialog(mContext, "登陆中...", ResourceUtil.getDrawableId(mContext, "solvizo_ic_dialog_loading"));
			mLoadingDialog.show();
			HttpUtil.phoneNumberRregister(mContext,mPhoneNum,content,phoneRegisterCallBack);
		}
	}

	@Override
	public void deleteContent(boolean isDelete) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() ==ResourceUtil.getId(mContext, "get_sms_code")) {
			// The button countdown starts before the request is sent, whatever the request's
			// outcome.
			getSmsCode.startTimer();
			HttpUtil.baseEven(mContext, ConstantValue.Even.even_phone_regist_click_getCodeButton, null);
			HttpUtil.getVerifyCode(mContext, mPhoneNum, smsCodecallBack);
		}
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext,"solvizo_phone_sms_verification"));
		init();
	}
	NetHttpUtil.DataCallback<JSONObject> smsCodecallBack = new NetHttpUtil.DataCallback<JSONObject>() {
		@Override
		public void callbackSuccess(JSONObject response) {
			String code = response.optString("code");
			String msg = response.optString("msg");
			// Code "0" confirms the send and logs an event. Code "20" is silently ignored. Any
			// other code shows the server message.
			if (code.equals("0")) {
				ToastUtil.showToast(mContext, "验证码发送成功，请注意查收！");
				HttpUtil.baseEven(mContext, ConstantValue.Even.even_phone_regist_codeSendSussec, null);
			} else if ("20".equals(code)) {
			} else {
				ToastUtil.showToast(mContext, msg);
			}
		}

		@Override
		public void callbackError(String err) {
			ToastUtil.showToast(mContext, "验证码发送失败，" + err);
		}
	};

	NetHttpUtil.DataCallback<JSONObject> phoneRegisterCallBack = new NetHttpUtil.DataCallback<JSONObject>() {
		@Override
		public void callbackSuccess(JSONObject response) {
			String code = response.optString("code");
			String msg = response.optString("msg");
			if (code.equals("0")) {
				mJSONObject = response;
				JSONObject data = response.optJSONObject("data");
				mPasswork = data.optString("token");
				int newUserStatus = data.optInt("new_user");
				String level = String.valueOf(newUserStatus);
				// The uid falls back to "666666" when the response has none.
				mCuid = data.optString("uid", "666666");
				// The value is stored only when it is empty, so the first registration on a device
				// seeds it with the current time in milliseconds.
				if (SharedPreferencesHelper.getInstance().getIdfv(mContext).isEmpty()) {
					SharedPreferencesHelper.getInstance().setIdfv(mContext, "" + System.currentTimeMillis());
				}
				EventUtil.registerResult(mContext, 1,mPhoneNum);
				mRealInfoCode = GameSDK.getInstance().getRealInfoCode();
				// Comparing the string form with "0" is the same as testing mRealInfoCode == 0.
				if(TextUtils.equals("0",String.valueOf(mRealInfoCode))){
					mLoadingDialog.dismiss();
					dismiss();
					EventUtil.loginResult(mContext, mPhoneNum, mPasswork, 1,response,"1");
				}else {
					// The loading dialog stays up until the certification callback dismisses it.
					HttpUtil.checkCertification(mContext, mCuid, checkIdCardkCallback);
				}
			} else if (TextUtils.equals("-3", code)) {
				// Code "-3" gets a fixed minor-protection message instead of the server text.
				mLoadingDialog.dismiss();
				ToastUtil.showToast(mContext, "未成年人保护时间已到，请明天继续");
			} else {
				mLoadingDialog.dismiss();
				ToastUtil.showToast(mContext, msg);
			}
		}

		@Override
		public void callbackError(String err) {
			mLoadingDialog.dismiss();
			ToastUtil.showToast(mContext, "失败，原因：" + err );
		}
	};
	private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
		@Override
		public void callbackSuccess(JSONObject response) {
			String code = response.optString("code");
			String msg = response.optString("msg");
			if (TextUtils.equals("0", code)) {
				JSONObject data = response.optJSONObject("data");
				// 0:未成年
				int age = data.optInt("age", 18);
				if (age==0) {
					mLoadingDialog.dismiss();
					dismiss();
					// For a minor, login finishes directly only when getRealNameNumber returns 1
					// and mRealInfoCode is 3. Otherwise RealNameIdentity opens with the stored
					// response, uid, phone, token, the "phonelogin" source and the info code.
					if (SharedPreferencesHelper.getInstance().getRealNameNumber(mContext)==1&&mRealInfoCode==3) {
						EventUtil.loginResult(mContext, mPhoneNum, mPasswork, 1,mJSONObject,"1");
					}else {
						new RealNameIdentity(mContext, mJSONObject,mCuid,mPhoneNum,mPasswork,"phonelogin",mRealInfoCode).show();
					}
				}else {
					mLoadingDialog.dismiss();
					dismiss();
					EventUtil.loginResult(mContext, mPhoneNum, mPasswork, 1,mJSONObject,"1");
				}
			} else {
				mLoadingDialog.dismiss();
				ToastUtil.showToast(mContext, "查询实名认证失败" + msg);
			}
		}
		@Override
		public void callbackError(String err) {
			mLoadingDialog.dismiss();
			ToastUtil.showToast(mContext, "查询实名认证失败" + err);
		}
	};
}
