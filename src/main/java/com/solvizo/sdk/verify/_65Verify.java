package com.solvizo.sdk.verify;

import org.json.JSONObject;

/**
 * Reads the user id and token out of a login server reply.
 */
public class _65Verify {

    public static UToken auth(String result) {
        UToken token = new UToken();
        try {
            JSONObject json = new JSONObject(result);
            token.setUserID(json.optString("s_uid"));
            token.setToken(json.optString("s_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}
