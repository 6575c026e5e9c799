/*
 * First step of password recovery. The user enters a user name or phone number, which is checked
 * on the server through HttpUtil.checkIfAccount. The reply in onCheckCallback picks the next
 * screen: code "0" opens SmsVerification for that account, "-2" opens CustomerService, and any
 * other code shows the server message. Back returns to Login, and each transition shows the new
 * dialog before dismissing this one.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.calvera.sdk.view.customwidget.CustomImageButton;

import org.json.JSONObject;

public class FindPassword extends BaseDialog implements View.OnClickListener {
	
	private CustomImageButton nextStep;
	private CustomEditText etAccount;
	private Context mContext;
	private String mAccount;
	private View layout_top;
	private TextView back;
	private TextView close;
	/**
	 * Passed to SmsVerification so that screen can tell which dialog opened it.
	 */
	public static String TAG = FindPassword.class.getSimpleName();

	public FindPassword(final Context context) {
		super(context);
		mContext = context;
	}

	private void init() {
		etAccount = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_account")); 
		etAccount.setHint("请输入用户名/手机号码"); 
		etAccount.hideDelete();
		etAccount.hideIcon();
		
		layout_top = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
		back = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "back"));
		close = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "close"));
		close.setVisibility(View.INVISIBLE);
		
		nextStep = (CustomImageButton) findViewById(ResourceUtil.getId(mContext, "next_step"));
		nextStep.setClickListener(new CustomImageButton.CustomImageListener() {
			@SuppressLint("NewApi")
			@Override
			public void setListener(View v) {
				mAccount = etAccount.getContent().trim();
				// The input is trimmed first, so whitespace-only input is rejected here without
				// sending a request.
				if (mAccount.isEmpty()) {
					ToastUtil.showToast(mContext, "账号不能为空!");
				} else {
					// mAccount keeps the submitted value so the callback can pass it on to the
					// next screen.
					HttpUtil.checkIfAccount(mContext, mAccount, onCheckCallback);
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Login(mContext).show();
				dismiss();
			}
		});

		// The onClick below only reads the view id and does nothing with it.
		nextStep.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		view.getId();
	}

	NetHttpUtil.DataCallback<JSONObject> onCheckCallback = new NetHttpUtil.DataCallback<JSONObject>() {

		@Override
		public void callbackSuccess(JSONObject data) {
			String code = data.optString("code");
			String msg = data.optString("msg");
			if (code.equals("0")) {
				new SmsVerification(mContext, mAccount, TAG).show();
				dismiss();
			}else if (code.equals("-2")) {
				new CustomerService(mContext, mAccount).show();
				dismiss();
			} else {
				ToastUtil.showToast(mContext, msg);
			}

		}

		@Override
		public void callbackError(String msg) {
			// Errors only show a toast; the dialog stays open so the user can try again.
			ToastUtil.showToast(mContext, "登录失败， " + msg);
		}
	};

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_find_pwd"));
		init();
	}

}
