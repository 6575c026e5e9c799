/*
 * Builds one flat map for a TwitterRestClient post. Common keys come from SdkManager, Utils,
 * OaidHelper and LoginDataContainer, and the caller's map is then laid over them. The activity
 * given to the constructor is used only to get the device id.
 */
package com.synotra.game.sdk.task;

import android.app.Activity;

import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.SdkManager;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.platform.oaid.OaidHelper;
import com.synotra.game.sdk.util.Utils;
import com.synotra.game.sdk.util.data.SdkData;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's own parameters plus the common ones: appid, channel, platform, sdkVersion,
 * deviceId, oaid (when supported) and the logged-in userToken. Own parameters win.
 */
public class NewFetchSdkUrlParams {

    private final Activity mActivity;

    public NewFetchSdkUrlParams(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a new HashMap on each call and leaves own unchanged; passing null gives only the
     * common keys.
     */
    public Map<String, String> fetchParams(Map<String, String> own) {
        Map<String, String> params = new HashMap<>();
        SboRanSdkSetting setting = SdkManager.defaultSDK().getBoRanSdkSetting();
        // appid is left out entirely while no setting has been loaded.
        if (setting != null) {
            params.put("appid", setting.getAppid());
        }
        params.put("channel", SdkManager.getChannel());
        params.put("platform", SdkManager.defaultSDK().getPlatformName());
        params.put("sdkVersion", SdkManager.SDK_VERSION_NAME);
        params.put("deviceId", Utils.getInstance().getDeviceId(mActivity));
        // oaid is added only when support is on and the helper has a value.
        if (SdkData.oaid_support && OaidHelper.getOaid() != null) {
            params.put("oaid", OaidHelper.getOaid());
        }
        // userToken is present only while LoginDataContainer holds a token, so calls made before
        // login go without it.
        if (LoginDataContainer.getInstance().getUserToken() != null) {
            params.put("userToken", LoginDataContainer.getInstance().getUserToken());
        }
        // putAll runs last, so an own key overrides a common one: own {"channel":"x"} sends
        // channel x.
        if (own != null) {
            params.putAll(own);
        }
        return params;
    }
}
