/*
 * Runs the whole login flow as one dialog whose content area shows one screen at a time through
 * showView. Each screen calls back into this dialog, which picks the next screen. mLoginResult and
 * mLoginMsg are filled only after LoginDataContainer accepts the login, and mLoginMsg also marks
 * that login is past. Every ending dismisses the dialog before calling the listener.
 */
package com.synotra.game.sdk.view.user;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.util.data.SdkData;
import com.synotra.game.sdk.view.center.BindIdentifyView;
import com.synotra.game.sdk.view.center.BindPhoneTipsView;
import com.synotra.game.sdk.view.center.BindPhoneView;
import com.synotra.game.sdk.view.center.PhoneLoginView;
import com.synotra.game.sdk.view.center.UserLoginView;

import java.util.Map;

/**
 * 登录主界面：hosts the login screens (account login first, phone register, user-name register),
 * then after a login the identity form (when the reply's authWindowsFlag is not 0) and the bind
 * phone offer (when the reply has no phone). Reports 210 {"token","userId"} when done, 211 when
 * the login can't be stored, 212 when the user backs out of the account login screen.
 */
public class LoginMainDialog extends Dialog implements ChooseLoginView.OnLoginClickListener,
		UserLoginView.OnLoginSuccessListener, PhoneLoginView.OnLoginSuccessListener,
		UserNameRegisterView.OnLoginSuccessListener, BindIdentifyView.OnBindIdentifyListener,
		BindPhoneTipsView.OnBindPhoneDialogClickListener, BindPhoneView.OnBindPhoneListener {

	private Activity mActivity;
	private SDKCallBackListener mListener;
	private FrameLayout mSubView;
	/**
	 * Tracks the shown screen so onBackPressed can tell whether the user is on account login.
	 */
	private View mCurrentView;
	private Map<String, Object> mLoginResult;
	private String mLoginMsg;

	public LoginMainDialog(Activity activity, SDKCallBackListener listener) {
		super(activity, UtilResources.getStyleId("ll_dialog_login"));
		mActivity = activity;
		mListener = listener;
		setContentView(View.inflate(activity, UtilResources.getLayoutId("qhhy_login_main_view"), null));
		setCanceledOnTouchOutside(false);
		mSubView = (FrameLayout) findViewById(UtilResources.getId("fl_subView"));
		// Each screen is given this dialog for both of its listener parameters.
		showView(new UserLoginView(activity, this, this));
	}

	private void showView(View view) {
		// The previous screen is removed first, so exactly one screen sits in the container.
		mSubView.removeAllViews();
		mSubView.addView(view);
		mCurrentView = view;
	}

	@Override
	public void onLoginClickListener(int type) {
		switch (type) {
			// Types 1 and 4 open the same register view; an unknown type changes nothing.
			case 1:
			case 4:
				showView(new UserNameRegisterView(mActivity, this, this));
				break;
			case 2:
				showView(new PhoneLoginView(mActivity, this, this));
				break;
			case 3:
				showView(new UserLoginView(mActivity, this, this));
				break;
		}
	}

	@Override
	public void onLoginSuccess(Map<String, Object> result, String password) {
		try {
			// Stores the login and returns the message later sent with 210. If this throws, the
			// dialog closes with 211 and the exception text, and mLoginMsg stays null.
			mLoginMsg = LoginDataContainer.getInstance().onLoginSuccess(mActivity, result, password);
		} catch (Exception e) {
			dismiss();
			mListener.callBack(211, "登录失败：" + e.getMessage());
			return;
		}
		mLoginResult = result;
		// Any nonzero flag, not just 1, shows the identity form first.
		if (SdkData.authWindowsFlag != 0) {
			showView(new BindIdentifyView(mActivity, LoginDataContainer.getInstance().getUserToken(), this));
		} else {
			offerBindPhone();
		}
	}

	@Override
	public void bindIdentifyClick(int code) {
		// The code from the identity form is ignored; every outcome moves on to the phone offer.
		offerBindPhone();
	}

	private void offerBindPhone() {
		Object phone = mLoginResult.get("phone");
		// A missing or empty phone, e.g. "", shows the offer; any other value ends the login.
		if (phone == null || TextUtils.isEmpty(phone.toString())) {
			showView(new BindPhoneTipsView(mActivity, null, this));
		} else {
			finishLogin();
		}
	}

	@Override
	public void bindDialogClick(int code) {
		// Any code other than BIND_PHONE skips binding and ends the login.
		if (code == BindPhoneTipsView.BIND_PHONE) {
			showView(new BindPhoneView(mActivity, LoginDataContainer.getInstance().getUserToken(), this));
		} else {
			finishLogin();
		}
	}

	@Override
	public void bindPhoneClick(int code) {
		finishLogin();
	}

	private void finishLogin() {
		dismiss();
		mListener.callBack(210, mLoginMsg);
	}

	@Override
	public void onBackPressed() {
		// Once the login is stored, back is ignored, so the post-login screens can't be left
		// without a result.
		if (mLoginMsg != null) {
			return;
		}
		// From any other screen, back returns to account login instead of closing the dialog.
		if (!(mCurrentView instanceof UserLoginView)) {
			onLoginClickListener(3);
			return;
		}
		dismiss();
		mListener.callBack(212, "取消登录");
	}
}
