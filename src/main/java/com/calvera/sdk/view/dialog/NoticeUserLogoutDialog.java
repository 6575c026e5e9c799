/*
 * Shows a dialog that counts down on a timer button, then closes itself and reports a successful
 * logout to the SDK. subOnCreate inflates the layout, finds the button and starts the countdown.
 * Each tick writes the whole seconds left onto the button. When the countdown ends, the dialog is
 * dismissed and GameSDK's logout callback fires with the success code.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.SdkCode;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomTimerButton;

public class NoticeUserLogoutDialog extends BaseDialog {
	private CustomTimerButton mTimebtn;
	private Context mContext;
	/**
	 * Total countdown length: 1500 * 10 = 15000 ms, which is 15 seconds at the one-second tick
	 * interval below.
	 */
	private static final long MILLIS_IN_FUTURE = 1500*10L;

	private static final long COUNT_DOWN_INTERVAL = 1000L;
	public NoticeUserLogoutDialog(Context context) {
		super(context);
		mContext=context;
	}

	public NoticeUserLogoutDialog(Context context, boolean fullScreen) {
		super(context, fullScreen);
		mContext=context;
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_notice_user_logout"));
		mTimebtn=(CustomTimerButton)findViewById(ResourceUtil.getId(mContext, "get_time_task"));
		startTimer();
	}
	public void startTimer(){
		// Disabled for the whole countdown so the button only shows the time and cannot be tapped.
		mTimebtn.setEnabled(false);
		new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 14600 ms remaining displays as "14".
				mTimebtn.setText(millisUntilFinished/1000 + "");
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onFinish() {
				mTimebtn.setEnabled(false);
				dismiss();
				GameSDK.getInstance().onLogoutCallback(SdkCode.CODE_LOGOUT_SUCCESS,"logout success" );
			}
		}.start();
	}
}
