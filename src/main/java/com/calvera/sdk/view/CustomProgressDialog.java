/*
 * Plain ProgressDialog subclass; its constructor only hands the context to ProgressDialog.
 */
package com.calvera.sdk.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}
}
