/*
 * Shows SDK web pages in a WebView under an optional top bar and routes the links those pages
 * open. init() inflates the layout, creates the Handler that is handed to the WebViewJs bridge
 * (JSplugin), and installs the WebViewClient. The constructors resolve their URL through initUrl
 * and pass it to checkURL, which loads it and records it in lastUrl. The back methods load an
 * entry from the WebView history and set ifClearHistory, so onPageFinished wipes the history once
 * that page is loaded. Links are split three ways: Alipay app links start an external activity,
 * WeChat pay and other-host links open in an external viewer, and same-host links load in place.
 */
package com.calvera.sdk.view.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.sdk.bean.Main;
import com.calvera.sdk.bean.Navibutton;
import com.calvera.sdk.bean.Toolbar;
import com.calvera.sdk.utils.Icons;
import com.calvera.sdk.utils.ImageSelector;
import com.calvera.sdk.utils.VerifyUtil;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseView;
import com.calvera.sdk.view.BottomItem;
import com.calvera.sdk.view.JSplugin;

import java.net.URLDecoder;

import org.json.JSONObject;

public class FYToolBarWebView extends BaseView {

	/**
	 * Message codes handled by reloadHandler; the handler is passed to JSplugin, so messages with
	 * these codes reach this view from the page bridge.
	 */
	public static final int MSGWHAT_FINISH_PROGRESSBAR = 1001;
	public static final int MSGWHAT_RELOAD_WEB = 1002;
	public static final int MSGWHAT_REGISTER_WEB = 1003;
	private WebView mWebView;
	private RelativeLayout mNav_top_rl_root;

	private Button btn_nav_top_left;
	private RadioGroup ll_top_middle;
	private Button btn_nav_top_right;
	private MyWebView fy_toolbar_wb_refined;
	private ProgressBar fy_toolbar_pb_refined;
	/**
	 * Set by the back methods and cleared in onPageFinished, which then clears the WebView
	 * history.
	 */
	private boolean ifClearHistory = false;
	private Handler reloadHandler;
	/**
	 * The last non-empty URL loaded through checkURL; reLoadWeb reloads it, and
	 * shouldOverrideUrlLoading compares link hosts against it.
	 */
	String lastUrl;
	boolean isError;
	/**
	 * Filled in onPageFinished from the "other" and "pay_money" query parameters of the loaded
	 * URL.
	 */
	private String mOtherParamas;
	private double mPrice;
	/**
	 * Set to the latest URL seen by shouldOverrideUrlLoading, together with mWebView.
	 */
	private String payUrl;
	private final String TAG = getClass().getSimpleName();

	public FYToolBarWebView(Context context) {
		super(context);
		this.context = context;
	}

	public FYToolBarWebView(Context context, Main main) {
		super(context);
		checkURL(fy_toolbar_wb_refined, initUrl(main.url));
		initTopButtons4Main(main);
	}

	public FYToolBarWebView(Context context, Toolbar toolbar) {
		super(context);
		checkURL(fy_toolbar_wb_refined, initUrl(toolbar.url));
		initTopButtons(toolbar);
	}

	public FYToolBarWebView(Context context, String url) {
		super(context);
		checkURL(fy_toolbar_wb_refined, initUrl(url));
	}

	@SuppressLint("StaticFieldLeak")
	private void checkURL(final WebView fy_toolbar_wb_refined, String url) {
		// A null or empty URL loads the bundled error page and leaves lastUrl unchanged, so
		// reLoadWeb goes back to the last real page.
		if (url == null || url.equals("")) {
			fy_toolbar_wb_refined.loadUrl("file:///android_asset/error.html");
		} else {
			lastUrl = url;
			fy_toolbar_wb_refined.loadUrl(url);
		}

	}

	private void findView(ViewGroup showView) {
		mNav_top_rl_root = (RelativeLayout) showView.findViewById(ResourceUtil.getId(context, "rl_base_topBar"));
		// The top bar starts hidden; shouldOverrideUrlLoading shows it again after it launches the
		// Alipay app.
		mNav_top_rl_root.setVisibility(View.GONE);
		btn_nav_top_left = (Button) showView.findViewById(ResourceUtil.getId(context, "btn_nav_top_left"));
		btn_nav_top_right = (Button) showView.findViewById(ResourceUtil.getId(context, "btn_nav_top_right"));
		ll_top_middle = (RadioGroup) showView.findViewById(ResourceUtil.getId(context, "ll_top_middle"));
		setListener(btn_nav_top_left, btn_nav_top_right);

	}

	@SuppressLint("NewApi")
	private void initTopButtons(Toolbar toolbar) {
	}

	@SuppressLint("NewApi")
	private void initTopButtons4Main(Main main) {
		int buttonCounts = 0;
		int middleButtonCounts = 0;
		for (Navibutton navibutton : main.navibuttons) {
			if (navibutton == null) {
				continue;
			} else {
				if (navibutton.pos.equals("1")) {
					btn_nav_top_left.setText(navibutton.name);

				} else if (navibutton.pos.equals("2")) {
					BottomItem bottomItem = new BottomItem(context, navibutton);
					bottomItem.setTag(navibutton);
					// Middle items carry their Navibutton as the tag, so onClick loads that
					// button's url.
					bottomItem.setOnClickListener(this);
					ll_top_middle.addView(bottomItem);
					middleButtonCounts++;
				} else if (navibutton.pos.equals("3")) {
					btn_nav_top_right.setVisibility(View.VISIBLE);

					btn_nav_top_right.setText(navibutton.name);

					btn_nav_top_right.setBackgroundDrawable(ImageSelector.newSelector(context, Icons.getInstance().getIcons(context, navibutton.src, 0), Icons.getInstance().getIcons(context, navibutton.src, 1)));
					buttonCounts++;
				}

			}

		}
		if (ll_top_middle.getChildAt(0) != null) {
			// Clicking the first middle item makes onClick load its URL, so the first tab is open
			// from the start.
			ll_top_middle.getChildAt(0).performClick();
		}

		btn_nav_top_right.setVisibility(buttonCounts == 0 ? View.GONE : View.VISIBLE);
		// With no pos "2" buttons, main.name is shown as a plain white title in the middle
		// instead.
		if (middleButtonCounts == 0) {
			TextView middle_title = new TextView(context);
			middle_title.setTextColor(Color.parseColor("#FFFFFF"));

			middle_title.setText(main.name);
			ll_top_middle.addView(middle_title);
		}

	}

	private void startSmallAccountResiger(final String user) {
		// Reports the result to the page by calling its postSmallAccountResigterStastus function
		// with '0' when the response code is "0". On an error or any other code it passes '1' and
		// shows a toast.
		HttpUtil.smallAccountRegister(context, user, new NetHttpUtil.DataCallback<JSONObject>() {
			@Override
			public void callbackError(String error) {
				fy_toolbar_wb_refined.loadUrl("javascript:postSmallAccountResigterStastus('1')");
				ToastUtil.showToast(context, "添加小号失败" + error);
			}

			@Override
			public void callbackSuccess(JSONObject response) {
				String code = response.optString("code");
				String message = response.optString("msg");
				if ("0".equals(code)) {
					fy_toolbar_wb_refined.loadUrl("javascript:postSmallAccountResigterStastus('0')");
				} else {
					fy_toolbar_wb_refined.loadUrl("javascript:postSmallAccountResigterStastus('1')");
					ToastUtil.showToast(context, "添加小号失败=" + message);
				}
			}
		});

	}

	@Override
	public int getId() {
		return 0;
	}

	public boolean goBack() {
		// Returns false only when there is no back history. Otherwise it returns true, even when
		// nothing is loaded.
		boolean result = true;
		if (fy_toolbar_wb_refined != null && fy_toolbar_wb_refined.canGoBack()) {
			WebBackForwardList webBackForwardList = fy_toolbar_wb_refined.copyBackForwardList();
			if (webBackForwardList.getSize() > 1) {
				// Loads the entry just before the last one. For example, a history [A, B, C] has
				// size 3, so index 1 (B) is loaded; B is then the only entry once its load
				// finishes.
				String newUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getSize() - 2).getUrl();
				checkURL(fy_toolbar_wb_refined, newUrl);
				ifClearHistory = true;
			}

		} else {
			result = false;
		}
		return result;
	}

	public void goBackOrFinish() {
		// Does the same as goBack when history exists. Otherwise it finishes the hosting Activity,
		// so context must be an Activity.
		if (fy_toolbar_wb_refined != null && fy_toolbar_wb_refined.canGoBack()) {
			WebBackForwardList webBackForwardList = fy_toolbar_wb_refined.copyBackForwardList();
			if (webBackForwardList.getSize() > 0) {
				String newUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getSize() - 2).getUrl();
				checkURL(fy_toolbar_wb_refined, newUrl);
				ifClearHistory = true;
			}
		} else {
			((Activity) context).finish();
		}
	}

	public void backToRechargeOrFinish() {
		if (fy_toolbar_wb_refined != null && fy_toolbar_wb_refined.canGoBack()) {
			WebBackForwardList webBackForwardList = fy_toolbar_wb_refined.copyBackForwardList();
			if (webBackForwardList.getSize() > 1) {

				int size = webBackForwardList.getSize();

				// Return to the recharge page found in the history
				for (int i = 0; i < size; i++) {
					String newUrl = webBackForwardList.getItemAtIndex(i).getUrl();
					if (newUrl.contains("recharge.html")) {
						mNav_top_rl_root.setVisibility(View.GONE);
						checkURL(fy_toolbar_wb_refined, newUrl);
						ifClearHistory = true;
					}

				}

			}

		} else {
			((Activity) context).finish();
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void init() {
		// Created before the bridge is registered, because JSplugin receives this handler.
		reloadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSGWHAT_FINISH_PROGRESSBAR:
						fy_toolbar_pb_refined.setVisibility(View.GONE);
						break;
					case MSGWHAT_RELOAD_WEB:
						reLoadWeb();
						break;
					case MSGWHAT_REGISTER_WEB:
						startSmallAccountResiger((String) msg.obj);
						break;
				}
			}
		};

		showView = (ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "solvizo_view_toolbar_refined"), null);
		findView(showView);
		fy_toolbar_wb_refined = (MyWebView) findViewByName("fy_toolbar_wb_refined");
		fy_toolbar_pb_refined = (ProgressBar) findViewByName("fy_toolbar_pb_refined");
		fy_toolbar_wb_refined.addJavascriptInterface(new JSplugin((Activity) context, reloadHandler), "WebViewJs");
		fy_toolbar_wb_refined.setWebChromeClient(new WebChromeClient() {});
		fy_toolbar_wb_refined.getSettings().setSupportZoom(false);
		fy_toolbar_wb_refined.getSettings().setBuiltInZoomControls(false);

		fy_toolbar_wb_refined.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e("FYToolBarWebView", url);
				// Hides the progress bar one second after each page finishes loading.
				reloadHandler.sendEmptyMessageDelayed(MSGWHAT_FINISH_PROGRESSBAR, 1000);
				// A page that back loaded again from the history starts a new history, so back does not return to the page it left
				if (ifClearHistory) {
					ifClearHistory = false;
					view.clearHistory();
				}
				// Read the payment amount and extra parameters from the loaded URL
				try {
					// The whole URL is decoded before parsing. For example,
					// "...?pay_money=6.00&other=x" gives mPrice 6.0 and mOtherParamas "x". A
					// non-numeric pay_money throws and is caught here, which leaves mPrice
					// unchanged. "other" is matched as a substring, so a URL that contains the
					// word but not the parameter sets mOtherParamas to null.
					if (url.contains("pay_money")) {
						String decodedUrl = URLDecoder.decode(url, "utf-8");
						Uri uri = Uri.parse(decodedUrl);
						String payMoney = uri.getQueryParameter("pay_money");
						mPrice = Double.parseDouble(payMoney);
					}

					if (url.contains("other")) {
						String decodedUrl = URLDecoder.decode(url, "utf-8");
						Uri uri = Uri.parse(decodedUrl);
						mOtherParamas = uri.getQueryParameter("other");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				mWebView = view;
				payUrl = url;
				Log.e(TAG, "shouldOverrideUrlLoading=" + url);
				// parseScheme matches any URL containing "alipay". Only the startApp and startapp
				// forms go to an external app. Other Alipay URLs load in this WebView.
				if (parseScheme(url)) {
					try {
						if (url.startsWith("alipays://platformapi/startApp")) {
							Intent sIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							sIntent.addCategory(Intent.CATEGORY_BROWSABLE);
							// Clearing the component lets the system choose the app that handles
							// the parsed intent. The top bar is then shown so the user can get
							// back to the recharge page.
							sIntent.setComponent(null);
							context.startActivity(sIntent);
							mNav_top_rl_root.setVisibility(View.VISIBLE);
						} else if (url.startsWith("alipays://platformapi/startapp")) {
							Intent sIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							sIntent.addCategory(Intent.CATEGORY_BROWSABLE);
							sIntent.setComponent(null);
							context.startActivity(sIntent);
							mNav_top_rl_root.setVisibility(View.VISIBLE);
						} else {
							view.loadUrl(url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (url.contains("weixin://wap/pay") || lastUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(lastUrl).getHost())) {
					// Other sites open in the browser, so only the SDK's own pages reach the WebViewJs bridge
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					view.loadUrl(url);
				}

				// Always returns true, so the WebView never navigates on its own; each link is
				// either loaded explicitly or handed to an intent.
				return true;
			}
		});
	}

	public String initUrl(String fy_url) {

		return VerifyUtil.installUrl(context, fy_url);
	}

	@Override
	public void onClick(View v) {
		Navibutton btnInfo = (Navibutton) v.getTag();
		if (btnInfo == null) {

			if (v.getId() == ResourceUtil.getId(context, "btn_nav_top_left")) {
				goBackOrFinish();
			} else if (v.getId() == ResourceUtil.getId(context, "btn_nav_top_right")) {
				backToRechargeOrFinish();
			}

			return;
		}
		checkURL(fy_toolbar_wb_refined, btnInfo.url);
	}

	public boolean parseScheme(String url) {
		return url.contains("alipay")
				|| url.contains("alipays");
	}

	public void reLoadWeb() {
		// Reloads lastUrl and shows the progress bar; onPageFinished hides it again one second
		// after the page loads.
		checkURL(fy_toolbar_wb_refined, lastUrl);
		if (fy_toolbar_pb_refined.getVisibility() == View.GONE) {
			fy_toolbar_pb_refined.setVisibility(View.VISIBLE);
		}
	}


}
