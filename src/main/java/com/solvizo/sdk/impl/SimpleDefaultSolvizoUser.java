package com.solvizo.sdk.impl;

import com.solvizo.sdk.SOLVIZOUserAdapter;
import com.solvizo.sdk.XMUYOSDK;

/**
 * Stands in when no user plugin could be loaded: login fails at once.
 */
public class SimpleDefaultSolvizoUser extends SOLVIZOUserAdapter {

    @Override
    public void login() {
        XMUYOSDK.getInstance().onLoginResult(5, "login fail, no user plugin");
    }
}
