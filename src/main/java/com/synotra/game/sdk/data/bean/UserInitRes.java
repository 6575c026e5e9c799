/*
 * Holds startup data for a user session on top of the code and message kept by BaseRes. It carries
 * the game name, login and floating modes as int codes, several link strings, login tip text, an
 * SDK title, a simulator register value and two splash values. The only constructor takes code and
 * msg. The other fields are filled afterwards through setters, which store whatever they are
 * given.
 */
package com.synotra.game.sdk.data.bean;

/**
 * 用户初始化数据
 */
public class UserInitRes extends BaseRes{

    /**
     * 游戏名称
     */
    private String gameName;

    /**
     * 登录方式
     */
    private int loginMode;
    /**
     * 浮标模式
     */
    private int floatingMode;
    /**
     * 忘记密码链接
     */
    private String forgotPwdUrl;
    /**
     * 登录提示语句
     */
    private String loginFbTips;
    /**
     * 公告链接
     */
    private String bulletinUrl;
    /**
     * SDK中心标题
     */
    private String sdkTitle;

    /**
     * 用户协议地址
     */
    private String userClauseUrl;
    /**
     * 模拟器注册
     */
    private String simulatorRegister;

    /**
     * splash_p
     */
    private String splash_p;

    /**
     * splash_h
     */
    private String splash_h;

    /**
     * With no no-argument constructor, every instance starts from a code and msg, both handed to
     * BaseRes. Every other field begins null or 0.
     */
    public UserInitRes(int code, String msg) {
        super(code, msg);
    }

    public String getBulletinUrl() {
        return bulletinUrl;
    }

    public int getFloatingMode() {
        return floatingMode;
    }

    public String getForgotPwdUrl() {
        return forgotPwdUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public String getLoginFbTips() {
        return loginFbTips;
    }

    /**
     * Both int modes read 0 until they are set, and neither setter checks a range.
     */
    public int getLoginMode() {
        return loginMode;
    }

    public String getSdkTitle() {
        return sdkTitle;
    }

    /**
     * Kept as a String, even though its name suggests a yes or no value.
     */
    public String getSimulatorRegister() {
        return simulatorRegister;
    }

    public String getSplash_h() {
        return splash_h;
    }

    public String getSplash_p() {
        return splash_p;
    }

    public String getUserClauseUrl() {
        return userClauseUrl;
    }

    public void setBulletinUrl(String bulletinUrl) {
        this.bulletinUrl = bulletinUrl;
    }

    public void setFloatingMode(int floatingMode) {
        this.floatingMode = floatingMode;
    }

    public void setForgotPwdUrl(String forgotPwdUrl) {
        this.forgotPwdUrl = forgotPwdUrl;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setLoginFbTips(String loginFbTips) {
        this.loginFbTips = loginFbTips;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public void setSdkTitle(String sdkTitle) {
        this.sdkTitle = sdkTitle;
    }

    public void setSimulatorRegister(String simulatorRegister) {
        this.simulatorRegister = simulatorRegister;
    }

    public void setSplash_h(String splash_h) {
        this.splash_h = splash_h;
    }

    public void setSplash_p(String splash_p) {
        this.splash_p = splash_p;
    }

    public void setUserClauseUrl(String userClauseUrl) {
        this.userClauseUrl = userClauseUrl;
    }

    @Override
    public String toString() {
        // Covers only this class's own fields, not the code and msg passed to BaseRes. It lists
        // splash_p and splash_h right after floatingMode rather than in declaration order.
        return "UserInitRes{" +
                "gameName='" + gameName + '\'' +
                ", loginMode=" + loginMode +
                ", floatingMode=" + floatingMode +
                ", splash_p='" + splash_p + '\'' +
                ", splash_h='" + splash_h + '\'' +
                ", forgotPwdUrl='" + forgotPwdUrl + '\'' +
                ", loginFbTips='" + loginFbTips + '\'' +
                ", bulletinUrl='" + bulletinUrl + '\'' +
                ", sdkTitle='" + sdkTitle + '\'' +
                ", userClauseUrl='" + userClauseUrl + '\'' +
                ", simulatorRegister='" + simulatorRegister + '\'' +
                '}';
    }
}
