/*
 * Non-cancellable dialog that loads the given URL into its WebView; the only way out is the close
 * image, which dismisses the dialog and then fires the listener.
 */
package com.synotra.game.sdk.bulletin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.synotra.game.common.util.UtilResources;

/**
 * 登录前公告：shows the bulletin page; closing it calls OnCloseListener, where login goes on.
 */
public class BulletinDialog extends Dialog implements View.OnClickListener {

	private Activity mActivity;
	private String mUrl;
	private OnCloseListener mOnCloseListener;
	private ImageView mIvClose;

	public BulletinDialog(Activity activity, String url, OnCloseListener onCloseListener) {
		// Style and layout ids are looked up by name through UtilResources, so its context must be
		// initialised before this dialog is built.
		super(activity, UtilResources.getStyleId("ll_dialog_login"));
		mActivity = activity;
		mUrl = url;
		mOnCloseListener = onCloseListener;
		initViews();
	}

	private void initViews() {
		setContentView(View.inflate(mActivity, UtilResources.getLayoutId("qhhy_dialog_bulletin"), null));
		// Back and outside taps are ignored, so onClose can come only from the close image.
		setCancelable(false);
		WebView webView = (WebView) findViewById(UtilResources.getId("wv_bulletinContent"));
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(mUrl);
		mIvClose = (ImageView) findViewById(UtilResources.getId("iv_close"));
		mIvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mIvClose) {
			// Dismissed before the callback, so whatever the listener opens next appears after the
			// bulletin is gone.
			dismiss();
			// A null listener just closes the dialog.
			if (mOnCloseListener != null) {
				mOnCloseListener.onClose();
			}
		}
	}

	public interface OnCloseListener {
		void onClose();
	}
}
