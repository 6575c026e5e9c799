/*
 * Full-screen WebView activity that closes at once unless started with KEY_POSITION 4 and a
 * non-empty URL, and otherwise loads that URL with JavaScript on.
 */
package com.synotra.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDK 网页页面：KEY_POSITION 4 shows the page at intent_key_web_view_url (forgot password, bind
 * phone, floating menu links).
 */
public class SDKActivity extends Activity {

	public static final String KEY_POSITION = "KEY_POSITION";
	public static final String INTENT_KEY_WEB_VIEW_URL = "intent_key_web_view_url";

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(INTENT_KEY_WEB_VIEW_URL);
		// A missing KEY_POSITION reads as 0, so callers must set it to 4 explicitly.
		if (getIntent().getIntExtra(KEY_POSITION, 0) != 4 || url == null || url.length() == 0) {
			finish();
			return;
		}
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView);
		mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// mWebView stays null when onCreate finished early, hence the check; otherwise Back walks
		// the page history before leaving.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
