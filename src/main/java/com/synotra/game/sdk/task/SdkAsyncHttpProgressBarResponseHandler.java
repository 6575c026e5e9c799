package com.synotra.game.sdk.task;

import android.app.Activity;

import com.synotra.game.sdk.util.Utils;

/**
 * A handler for requests started after Utils.showProgress: dismisses that dialog when the reply
 * or failure arrives, and toasts a network failure.
 */
public class SdkAsyncHttpProgressBarResponseHandler extends SdkAsyncHttpResponseHandler {

    private final Activity mActivity;

    public SdkAsyncHttpProgressBarResponseHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onFinish() {
        Utils.getInstance().dismissProgress();
    }

    @Override
    public void onFailure(Throwable error) {
        Utils.getInstance().toast(mActivity, "网络连接失败，请重试");
    }
}
