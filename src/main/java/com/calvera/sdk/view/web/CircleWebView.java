package com.calvera.sdk.view.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * WebView of the pay pages (PayDialog, XyPayActivity), set up as MyWebView.
 */
public class CircleWebView extends MyWebView {

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
