package com.solvizo.sdk.impl;

import com.solvizo.sdk.ISolvizoPay;
import com.solvizo.sdk.SOLVIZOPayParams;
import com.solvizo.sdk.XMUYOSDK;

/**
 * Stands in when no pay plugin could be loaded: pay fails at once.
 */
public class SimpleDefaultSolvizoPay implements ISolvizoPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void pay(SOLVIZOPayParams params) {
        XMUYOSDK.getInstance().onPayResult(11, "pay fail, no pay plugin");
    }
}
