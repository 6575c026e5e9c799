package com.synotra.game.sdk.data.bean;

/**
 * Common part of a server reply: its status code and message.
 */
public class BaseRes {
    private int code;
    private String msg;

    public BaseRes(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
