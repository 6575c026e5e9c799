/*
 * A two-button prompt that maps each tap to a code for the caller's listener. It makes no request
 * and changes no state itself, so the caller handling BIND_PHONE must start the actual binding
 * flow. Nothing dismisses the view here; the caller removes it.
 */
package com.synotra.game.sdk.view.center;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.synotra.game.common.util.UtilResources;

public class BindPhoneTipsView extends FrameLayout implements View.OnClickListener {

	/**
	 * These codes are passed to bindDialogClick: 0x01 for the cancel button and 0x02 for the bind
	 * button.
	 */
	public static final int BIND_CANCEL = 0x01;
	public static final int BIND_PHONE = 0x02;

	private Activity mActivity;
	private String mBindUrl;
	private OnBindPhoneDialogClickListener mBindPhoneDialogClickListener;
	private Button btnCancel;
	private Button btnBind;

	public BindPhoneTipsView(Activity activity, String bindUrl, OnBindPhoneDialogClickListener listener) {
		super(activity);
		this.mActivity = activity;
		this.mBindUrl = bindUrl;
		this.mBindPhoneDialogClickListener = listener;
		initViews();

	}

	private void initViews() {
		inflate(mActivity, UtilResources.getLayoutId("qhhy_br_bind_phone_tip"), this);
		btnCancel = (Button) findViewById(UtilResources.getId("btn_cancel"));
		btnBind = (Button) findViewById(UtilResources.getId("btn_bind"));
		btnCancel.setOnClickListener(this);
		btnBind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnCancel) {
			// Clicks are matched by view identity, so only these two buttons produce codes.
			mBindPhoneDialogClickListener.bindDialogClick(BIND_CANCEL);
		} else if (v == btnBind) {
			mBindPhoneDialogClickListener.bindDialogClick(BIND_PHONE);
		}
	}

	public interface OnBindPhoneDialogClickListener {
		void bindDialogClick(int code);
	}

}
