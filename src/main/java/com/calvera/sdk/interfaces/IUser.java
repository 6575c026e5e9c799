package com.calvera.sdk.interfaces;

import com.calvera.sdk.bean.UserExtraData;

/**
 * 用户功能抽象
 */
public interface IUser extends IPlugin {
    /**
     * 插件类型：用户插件（1）
     */
    public static final int PLUGIN_TYPE = 1;

    /**
     * 用户点击登录方法
     *
     */
    void login();

    /**
     * 用户点击退出登录方法
     *
     */
    void logout();

    /**
     * 提交用户扩展数据
     *
     */
    void submitExtraData(UserExtraData data);

    /**
     * 退出游戏
     *
     */
    void exit();

    /**
     * 切换登录
     *
     */
    void switchLogin();

    /**
     * 打开渠道账户管理面板
     *
     * @return true/false
     */
    boolean showAccountCenter();

    /**
     * 游戏进入游戏逻辑（角色登录）
     */
    void enterGame(UserExtraData data);

    /**
     * 获取65 uid
     *
     * @return uid
     */
    String get65Uid();

    /**
     * 提交礼包码
     *
     * @param gift 礼包码
     */
    void postGiftCode(String gift);

    /**
     * 屏蔽游戏悬浮标方法
     *
     */
    void hideSdkFloatWindow();

    /**
     * 显示游戏悬浮标方法
     *
     */
    void showSdkFloatWindow();

    /**
     * 创建游戏新角色
     */
    void createRole(UserExtraData data);

    /**
     * 查询防沉迷
     */
    void queryAntiAddiction();

    /**
     * 实名注册
     */
    void realNameRegister();

    /**
     * 自定义登录
     *
     * @param customData jsonobject
     */
    void loginCustom(String customData);

}
