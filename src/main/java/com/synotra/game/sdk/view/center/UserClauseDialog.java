/*
 * Shows the user agreement in a dialog whose WebView loads the clause URL from InitDataContainer,
 * in a window sized through UtilDPI.getInt from 400 and 380. When SdkData.authWindowsFlag equals
 * 1, the close icon is hidden and its click does nothing, so the dialog cannot be closed through
 * that icon.
 */
package com.synotra.game.sdk.view.center;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.synotra.game.common.util.UtilDPI;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.data.InitDataContainer;
import com.synotra.game.sdk.util.data.SdkData;

public class UserClauseDialog extends Dialog implements android.view.View.OnClickListener{

	private ImageView ivCancel;
	private Activity mActivity;
	private WebView clauseWebView;

	public UserClauseDialog(Activity context) {
		super(context, UtilResources.getStyleId("ll_dialog_login"));
		mActivity = context;
		initViews();
	}

	private void initViews() {
		setContentView(View.inflate(mActivity, UtilResources.getLayoutId("qhhy_br_clause_web_view"), null));
		// The size is changed on the window's existing attributes and written back with
		// setAttributes.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = UtilDPI.getInt(mActivity, 400);
		attributes.height = UtilDPI.getInt(mActivity, 380);
		getWindow().setAttributes(attributes);
		ivCancel = (ImageView) findViewById(UtilResources.getId("br_cancel"));
		ivCancel.setOnClickListener(this);

		clauseWebView = (WebView) findViewById(UtilResources.getId("br_clause_web_view"));
		clauseWebView.loadUrl(InitDataContainer.getInstance().getUserClauseUrl());

		if (SdkData.authWindowsFlag == 1)
			ivCancel.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == ivCancel) {
			// The flag is read again on each click, so it is the value at click time that decides
			// whether the dialog closes.
			if (!(SdkData.authWindowsFlag == 1))
				this.cancel();
		}
	}

	@Override
	public void show() {
		super.show();
	}

}
