package com.solvizo.sdk.utils;

import android.util.Log;

import com.calvera.sdk.utils.http.NetHttpUtil;

import java.util.Map;

/**
 * Blocking HTTP calls; run them off the main thread. Each returns the reply body of a 200 answer,
 * or null. Values go as text, a null one as "null", as ParamsUtil's signature reads them.
 */
public class _65HttpUtils {

    public static String httpPost(String url, Map<String, String> params) {
        return request(url, params, true);
    }

    public static String httpGet(String url, Map<String, String> params) {
        return request(url, params, false);
    }

    private static String request(String url, Map<String, String> params, boolean post) {
        try {
            return NetHttpUtil.send(url, NetHttpUtil.encode(params), post);
        } catch (Exception e) {
            Log.e("_65HttpUtils", url + " failed: " + e);
            return null;
        }
    }
}
