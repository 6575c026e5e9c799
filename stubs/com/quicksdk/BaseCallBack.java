// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the callback the game
// hands to callFunctionWithParamsCallBack.
package com.quicksdk;

import org.json.JSONObject;

public interface BaseCallBack {
    void onSuccess(JSONObject result);

    void onFailed(String message);
}
