package com.synotra.game.sdk;

/**
 * The game's settings for initSDK. The lock statuses come from the init reply (PlatformInit):
 * lock-login 1 = the SDK's own login screens, otherwise the platform SDK's login;
 * lock-floating 1 = own floating view, 2 = the platform SDK's.
 */
public class SboRanSdkSetting {
    private String appid;
    private String appkey;
    private boolean DEBUG;
    private int orientation;
    private int lockLoginChannelStatus;
    private int lockFloatingCannelStatus;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public boolean isDEBUG() {
        return DEBUG;
    }

    public void setDEBUG(boolean DEBUG) {
        this.DEBUG = DEBUG;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getLockLoginChannelStatus() {
        return lockLoginChannelStatus;
    }

    public void setLockLoginChannelStatus(int lockLoginChannelStatus) {
        this.lockLoginChannelStatus = lockLoginChannelStatus;
    }

    public int getLockFloatingCannelStatus() {
        return lockFloatingCannelStatus;
    }

    public void setLockFloatingCannelStatus(int lockFloatingCannelStatus) {
        this.lockFloatingCannelStatus = lockFloatingCannelStatus;
    }
}
