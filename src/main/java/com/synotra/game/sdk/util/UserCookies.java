package com.synotra.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Who is logged in. login(...) is called by LoginDataContainer.onLoginSuccess; the last account
 * is kept in preferences (shown by the auto-login view), the logged-in state only in memory.
 */
public class UserCookies {

    private static UserCookies sInstance;
    private final SharedPreferences mPrefs;
    private boolean mLogin;

    private UserCookies(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("synotra_user", Context.MODE_PRIVATE);
    }

    public static synchronized UserCookies getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserCookies(context);
        }
        return sInstance;
    }

    public void login(String account) {
        mPrefs.edit().putString("account", account).apply();
        mLogin = true;
    }

    public void logout() {
        mLogin = false;
    }

    public boolean isLogin() {
        return mLogin;
    }

    public String getAccount() {
        return mPrefs.getString("account", "");
    }
}
