package com.synotra.game.sdk.autosdf;

import com.synotra.game.sdk.QHApplication;
import com.synotra.game.sdk.platform.IPlatformSdk;
import com.synotra.game.sdk.platform.elmenix.XMYGameData;
import com.synotra.game.sdk.platform.elmenix.XMYGameSdkImpl;

/**
 * The platform SDK the package carries: elmenix (XMYGameSdkImpl) when assets/elmenix.ini gives its
 * appKey, else none (null: the SDK's own login screens and server checks are used).
 */
public class AutoSdkPlugin {

    private static final AutoSdkPlugin INSTANCE = new AutoSdkPlugin();
    private IPlatformSdk mPlatformSdk;

    public static AutoSdkPlugin getInstance() {
        return INSTANCE;
    }

    public synchronized IPlatformSdk getAutoPlatformSdk() {
        if (mPlatformSdk == null && QHApplication.getApplication() != null) {
            if (XMYGameData.gameKey == null) {
                try {
                    XMYGameData.initData(QHApplication.getApplication());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (XMYGameData.gameKey != null) {
                mPlatformSdk = new XMYGameSdkImpl();
            }
        }
        return mPlatformSdk;
    }
}
