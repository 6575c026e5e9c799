/*
 * Shows a payment web page in a dialog docked to the bottom of the screen. subOnCreate sets the
 * layout, sizes the window by orientation, then calls init. init wires the close button and probes
 * the URL in the background, loading either the page or a bundled error page. It also installs a
 * WebViewClient that routes every navigation: Alipay links go to an external app or stay in the
 * WebView, WeChat pay links and links on other hosts go to an external viewer, and same-host links
 * stay in the WebView. Finished pages carrying an "other" query parameter store its value in
 * mOtherParamas.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.web.CircleWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class PayDialog extends BaseDialog {
	private final String TAG = getClass().getSimpleName();
	private Activity mContext;

	private ProgressBar pb;
	public CircleWebView wv;
	private String url;
	private String payOrderId;
	private String mOtherParamas;
	private LoadingDialog mLoadingDialog;
	private Handler jsHandler;

	public PayDialog(Activity context, String url, String payOrderId,
			int width, int height, boolean isPayDialog) {
		super(context, width, height, isPayDialog);
		this.mContext = context;
		this.url = url;
		this.payOrderId = payOrderId;
		setCanceledOnTouchOutside(false);
	}

	@SuppressLint("StaticFieldLeak")
	private void checkURL(final WebView wv, final String url) {
		if (url == null || url.equals("")) {
			return;
		}

		AsyncTask<String, Void, Integer> task = new AsyncTask<String, Void, Integer>() {

			@Override
			protected Integer doInBackground(String... params) {
				String url = params[0];
				// Stays -1 when the URL is malformed or the connection fails, so those cases fall
				// through to the error page.
				int code = -1;
				try {
					URL callUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) callUrl
							.openConnection();
					conn.setReadTimeout(8000);
					code = conn.getResponseCode();
					conn.disconnect();

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return code;
			}

			@Override
			protected void onPostExecute(Integer code) {
				super.onPostExecute(code);
				// Hides the progress bar once the probe finishes, whatever the outcome.
				if (pb.getVisibility() == View.VISIBLE) {
					pb.setVisibility(View.INVISIBLE);
				}
				if (code == 200 || code == 302) {
					wv.loadUrl(url);
				} else {
					 wv.loadUrl("file:///android_asset/error.html");
				}
			}
		};
		task.execute(url);
	}

	private void init() {
		wv = (CircleWebView) findViewById(ResourceUtil.getId(mContext, "wv"));
		pb = (ProgressBar) findViewById(ResourceUtil.getId(mContext, "pb"));
		findViewById(ResourceUtil.getId(mContext, "close_webview"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

		// With an empty url nothing is probed or loaded and no WebViewClient or JS interface is
		// attached.
		if (!TextUtils.isEmpty(url)) {
			checkURL(wv, url);
			wv.addJavascriptInterface(new JSplugin(this, jsHandler),
					"WebViewJs");
			wv.requestFocus();

			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try {
						// The whole URL is percent-decoded before parsing, so encoded separators
						// become real ones. Any exception, such as a bad escape, is only printed
						// and leaves mOtherParamas unchanged.
						if (url.contains("other")) {
							String decodeUrl = URLDecoder.decode(url, "utf-8");
							Uri uri = Uri.parse(decodeUrl);
							mOtherParamas = uri.getQueryParameter("other");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String url) {
					Log.e(TAG, "shouldOverrideUrlLoading" + url);
					// 支付宝链接拦截下来处理
					if (parseScheme(url)) {
						try {
							// Both spellings of the startApp path are matched. parseUri builds an
							// intent from the URL, BROWSABLE is added, and the component is
							// cleared so the system resolves the target instead of an explicit
							// component named in the URL.
							if (url.startsWith("alipays://platformapi/startApp") || url.startsWith("alipays://platformapi/startapp")) {
								// intent 协议处理
								Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setComponent(null);
								mContext.startActivity(intent);
							}else {
								// Any other URL that contains "alipay" stays inside this WebView.
								webView.loadUrl(url);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (url.contains("weixin://wap/pay") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(PayDialog.this.url).getHost())) {
						// 唤起微信app进行支付; 其他网站的链接交给浏览器, 只有支付页能调用WebViewJs
						try {
							// Opens the link with ACTION_VIEW. Failures, such as no app able to
							// handle it, are caught and only printed.
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Same-host links load in place, so pages that can reach WebViewJs stay on
						// the payment host.
						webView.loadUrl(url);
					}
					// Returning true tells the WebView not to load the URL itself, because each
					// branch above has already handled the navigation.
					return true;
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					handler.cancel();// 证书无效时不加载
				}

			});
		}
	}

	private void initScreenSize() {
		Window dialogWindow = getWindow();
		if (dialogWindow != null) {
			Display d = dialogWindow.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.BOTTOM);
			// With a 2000x1000 display, true gives a 1000x900 window (50% width, 90% height) and
			// false gives 1920x600 (96% width, 60% height).
			if (GameSDK.getInstance().getOrientation()) {
				lp.height = (int) (d.getHeight() * 0.9);
				lp.width = (int) (d.getWidth() * 0.5);
			} else {
				lp.height = (int) (d.getHeight() * 0.6);
				lp.width = (int) (d.getWidth() * 0.96);

			}
			dialogWindow.setAttributes(lp);
		}
	}

	/**
	 * Matches "alipay" anywhere in the string, not just the scheme, so an https URL containing
	 * that text also takes the Alipay branch.
	 */
	public boolean parseScheme(String scheme) {
		return scheme.contains("alipay")
				|| scheme.contains("alipays");
	}

	@Override
	protected void subOnCreate() {
		// The layout must be set before init looks up its views; the window size is applied first.
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_pay_dialog"));
		initScreenSize();

		init();
	}
}
