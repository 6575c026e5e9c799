/*
 * Activity that shows a payment page in a WebView. onCreate sets the orientation GameSDK requests
 * and the layout, then initWidget reads the page URL and order id from the launching Intent.
 * checkURL probes the URL on a background AsyncTask and loads either the page or a bundled error
 * page. The WebViewClient sends Alipay startApp links to an external app, and WeChat pay or
 * other-host links to an external viewer. Closing reports JSplugin's order id to GameSDK; the back
 * key opens an exit dialog instead.
 */
package com.calvera.sdk.view.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.phone.Phoneuitl;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.dialog.ExitDailog;
import com.calvera.sdk.view.dialog.LoadingDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.TreeMap;

public class XyPayActivity extends Activity {

    private LoadingDialog mLoadingDialog;
    private CircleWebView wv;
    private ProgressBar pb;
    private String payOrderId = null;
    private Handler jsHandler;

    private void checkURL(final WebView wv, final String url) {
        // An empty URL starts no request and loads nothing, so the progress bar stays visible.
        if (url != null && !url.equals("")) {
            new AsyncTask<String, Void, Integer>() {
                @Override
                protected Integer doInBackground(String... params) {
                    // Stays -1 when the URL is malformed or the connection fails, which sends the
                    // WebView to the error page.
                    int code = -1;
                    String strUrl = params[0];
                    try {
                        URL url = new URL(strUrl);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setReadTimeout(8000);
                        code = con.getResponseCode();
                        con.disconnect();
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
                    if (pb.getVisibility() == View.VISIBLE) {
                        pb.setVisibility(View.INVISIBLE);
                    }
                    if (code == 200 || code == 302) {
                        wv.loadUrl(url);
                    } else {
                        wv.loadUrl("file:///android_asset/error.html");
                    }

                }
            }.execute(url);
        }

    }

    private void initScreenSize() {
        // The window attributes are read before the Phoneuitl call and written back after it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        Phoneuitl.getScreenFlag(this);
        this.getWindow().setAttributes(lp);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        wv = (CircleWebView) findViewById(ResourceUtil.getId(this, "wv"));
        pb = (ProgressBar) findViewById(ResourceUtil.getId(this, "pb"));
        findViewById(ResourceUtil.getId(this, "close_webview")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the order id held by JSplugin, not payOrderId, before the activity
                // closes.
                GameSDK.getInstance().onPayResult(JSplugin.getXy_orderid());
                finish();
            }
        });
        String url = getIntent().getStringExtra(ConstantValue.WEBVIEWURL);
        payOrderId = getIntent().getStringExtra(ConstantValue.PAYORDERID);
        // Without a URL in the Intent, no bridge, client or page is set up.
        if (!TextUtils.isEmpty(url)) {
            checkURL(wv, url);
            wv.addJavascriptInterface(new JSplugin(this, jsHandler), "WebViewJs");
            wv.requestFocus();
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    System.out.println("onPageStarted = " + url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    System.out.println("shouldOverrideUrlLoading = " + url);
                    // Link routing here compares hosts against the URL from the launching Intent,
                    // not against the current page.
                    if (parseScheme(url)) {
                        try {
                            Intent sIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            sIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            sIntent.setComponent(null);
                            startActivity(sIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (url.contains("weixin://wap/pay") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra(ConstantValue.WEBVIEWURL)).getHost())) {
                        // Other sites open in the browser, so only the pay page reaches the WebViewJs bridge
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.loadUrl(url);

                    }
                    // Returning true keeps every navigation under this method's control.
                    return true;
                }
            });
        }
    }

    public boolean parseScheme(String url) {
        // Case-sensitive, so only the "startApp" spelling goes to an external Alipay intent.
        return url.contains("alipays://platformapi/startApp");
    }

    public static boolean skipScheme(Context ctx, String url) {
        // Looks for a "scheme" parameter among the parameters DealeUrl extracts from the URL,
        // decodes it, and opens it with a VIEW intent. Returns true only when some activity
        // resolves the intent and it is started; ctx must be an Activity. If decoding fails, the
        // raw value is used.
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("scheme")) {
                String paramStr = DealeUrl.dealUrl(url).params;
                if (!TextUtils.isEmpty(paramStr)) {
                    TreeMap<String, String> map = DealeUrl.getMapFromString(paramStr);
                    if (map.containsKey("scheme")) {
                        String schemeUrl = map.get("scheme");

                        try {
                            schemeUrl = URLDecoder.decode(schemeUrl, "utf-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(schemeUrl));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            List<ResolveInfo> list = ctx.getPackageManager()
                                    .queryIntentActivities(intent, 0);
                            if (list.size() > 0) {
                                ((Activity) (ctx)).startActivityIfNeeded(intent, -1);
                                result = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean orientation = GameSDK.getInstance().getOrientation();
        // true from GameSDK means landscape; false means portrait.
        setRequestedOrientation(orientation ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResourceUtil.getLayoutId(this, "solvizo_pay_layout"));
        initScreenSize();
        initWidget();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and shows ExitDailog instead of finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ExitDailog(this, this).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
