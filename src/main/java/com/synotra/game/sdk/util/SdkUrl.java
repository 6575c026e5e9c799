package com.synotra.game.sdk.util;

/**
 * Addresses of the SDK's server. DEBUG (from SboRanSdkSetting) picks the test server.
 */
public class SdkUrl {
    public static boolean DEBUG = false;
    private static final String BASE = "http://sdk.synotra.example/api";
    private static final String BASE_DEBUG = "http://sdk-test.synotra.example/api";

    public static String getNewUserUrl(String path) {
        return (DEBUG ? BASE_DEBUG : BASE) + path;
    }
}
