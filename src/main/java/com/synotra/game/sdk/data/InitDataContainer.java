/*
 * Process-wide holder of the latest init reply and its success flag; each URL and text getter
 * reads straight from the stored reply.
 */
package com.synotra.game.sdk.data;

import com.synotra.game.sdk.data.bean.UserInitRes;

/**
 * The init reply (UserInitRes) that PlatformInit stores, and whether init succeeded.
 */
public class InitDataContainer {

    private static final InitDataContainer INSTANCE = new InitDataContainer();
    /**
     * Starts as an empty reply so the getters work before any init; storing a null reply would
     * make them throw.
     */
    private UserInitRes mInitRes = new UserInitRes(0, null);
    private boolean mInitSuc;

    public static InitDataContainer getInstance() {
        return INSTANCE;
    }

    /**
     * PlatformInit resets this to an empty reply and false at the start of each init, so isInitSuc
     * stays false while a request is in flight.
     */
    public void setInitRes(UserInitRes initRes, boolean initSuc) {
        mInitRes = initRes;
        mInitSuc = initSuc;
    }

    public boolean isInitSuc() {
        return mInitSuc;
    }

    public String getBulletinUrl() {
        return mInitRes.getBulletinUrl();
    }

    public String getUserClauseUrl() {
        return mInitRes.getUserClauseUrl();
    }

    public String getSdkTitle() {
        return mInitRes.getSdkTitle();
    }

    public String getLoginFbTips() {
        return mInitRes.getLoginFbTips();
    }

    public String getForgotPwdUrl() {
        return mInitRes.getForgotPwdUrl();
    }
}
