/*
 * Button that runs a 60-second countdown and stays disabled while it runs. startTimer records the
 * start time in a static field that all instances share, then ticks once per second with the
 * remaining whole seconds. When the countdown finishes, it restores the prompt text and enables
 * the button again.
 */
package com.calvera.sdk.view.customwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomTimerButton extends Button {
	public static long startTime = 0;
	private static final long COUNT_DOWN_INTERVAL = 1000;// 秒 1000毫秒
	private static final long MILLIS_IN_FUTURE = 60000;// 分钟 60000毫秒

	public CustomTimerButton(Context context) {
		this(context, null);
	}

	public CustomTimerButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTimerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

	}

	public void startTimer() {
		// Static, so the latest start from any instance overwrites it.
		startTime = System.currentTimeMillis();
		setEnabled(false);
		new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59999 ms left shows as 59.
				setText("等待 " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				setText("获取验证码");
				setEnabled(true);
			}
		}.start();
	}

}
