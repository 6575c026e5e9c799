/*
 * A log screen that only shows a title chosen from the "type" extra: 2 for login log, 3 for pay
 * log, anything else for exception log.
 */
package com.calvera.sdk.errorlog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 日志页面：type 0 异常日志，2 登录日志，3 支付日志
 */
public class LogActivity extends Activity {
	private static final String TYPE = "type";

	public static void startAction(Context context, int type) {
		Intent intent = new Intent(context, LogActivity.class);
		intent.putExtra(TYPE, type);
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK, for example when startAction is called from a service or the
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which falls to the exception-log title, as does any value other
		// than 2 or 3.
		int type = getIntent().getIntExtra(TYPE, 0);
		TextView textView = new TextView(this);
		textView.setText(type == 2 ? "登录日志" : type == 3 ? "支付日志" : "异常日志");
		setContentView(textView);
	}
}
