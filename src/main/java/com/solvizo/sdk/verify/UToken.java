/*
 * Holds a user id and token from the login server; isSuc is true only when both are non-null and
 * non-empty.
 */
package com.solvizo.sdk.verify;

import android.text.TextUtils;

/**
 * The login server's user id and token.
 */
public class UToken {

    private String userID;
    private String token;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSdkUserID() {
        return userID;
    }

    public boolean isSuc() {
        return !TextUtils.isEmpty(userID) && !TextUtils.isEmpty(token);
    }
}
