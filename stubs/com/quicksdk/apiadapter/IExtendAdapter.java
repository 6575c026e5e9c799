// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the extension calls
// (function numbers) it hands to the channel's ExtendAdapter.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    String callFunction(Activity activity, int functionType);

    void callFunctionWithParams(Activity activity, int functionType, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack, Object... params);

    boolean isFunctionSupported(int functionType);
}
