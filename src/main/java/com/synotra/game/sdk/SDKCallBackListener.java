package com.synotra.game.sdk;

/**
 * Result of an SdkManager call: a code (101 init ok, 210 login ok, 223 pay ok, ...) and its message.
 */
public interface SDKCallBackListener {
    void callBack(int code, String msg);
}
