/*
 * Collects a mainland phone number as the first step of phone registration and passes it to the
 * SMS verification dialog. init binds the input field, hides the close button, and attaches a
 * listener to the next-step button. That listener validates the number, logs a registration event,
 * opens PhoneSmsVerification with it and dismisses this dialog. The back button returns to
 * LoginSelect.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.calvera.sdk.view.customwidget.CustomImageButton;

import java.util.regex.Pattern;

public class PhoneRegister extends BaseDialog implements View.OnClickListener{
	public static String TAG=PhoneRegister.class.getSimpleName();
	private TextView back;
	private TextView close;

	private CustomImageButton nextStep;
	private CustomEditText etAccount;
	private View layout_top;
	private String mAccount;
	private Context mContext;
	public PhoneRegister(Context context) {
		super(context);
		mContext=context;
	}

	private void init() {
		etAccount = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_account"));
		etAccount.setHint("请输入手机号码");
		etAccount.hideDelete();
		etAccount.setIconText("+86：");

		// The cast is to LinearLayout but the field is kept as a View, and only its child lookups
		// are used.
		layout_top = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
		back = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "back"));
		close = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "close"));
		close.setVisibility(View.INVISIBLE);
		nextStep = (CustomImageButton) findViewById(ResourceUtil.getId(mContext, "next_step"));
		nextStep.setClickListener(new CustomImageButton.CustomImageListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void setListener(View v) {
				// Trimmed before validation, so surrounding spaces do not count toward the length.
				mAccount = etAccount.getContent().trim();
				if (mAccount.isEmpty()) {
					ToastUtil.showToast(mContext,"手机号不能为空!");
				}else if (mAccount.length() != 11 || !Pattern.compile("[0-9]*").matcher(mAccount).matches()) {
					ToastUtil.showToast(mContext,"请输入有效的手机号码！");
				}else {
					// The step event is sent before the next dialog opens; the listener stays on
					// this dialog until a number is valid.
					HttpUtil.baseEven(mContext, ConstantValue.Even.even_phone_regist_2step, null);
					new PhoneSmsVerification(mContext,mAccount,TAG).show();
					// The SMS dialog is shown before this one is dismissed, so a dialog stays on
					// screen throughout the switch.
					dismiss();
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginSelect loginSelectDialog = new LoginSelect(mContext);
				loginSelectDialog.show();
				dismiss();
			}
		});
		nextStep.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_phone_register"));
		init();
	}
}
