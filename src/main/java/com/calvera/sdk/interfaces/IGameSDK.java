package com.calvera.sdk.interfaces;

import android.app.Activity;

import com.calvera.sdk.bean.GameData;
import com.calvera.sdk.bean.PayParams;

/**
 * sdk实例
 *
 */
public interface IGameSDK {

    /**
     * 初始化
     *
     * @param iSdkListener 回调
     */
    void init(Activity activity, ISdkListener iSdkListener);

    /**
     * 登录
     *
     * @param data
     */
    void login(String data);

    /**
     * 拉起支付
     *
     * @param activity 游戏activity
     * @param payParams 订单相关信息
     */
    void pay(Activity activity, PayParams payParams);

    /**
     * 退出账户
     *
     */
    void logout();

    /**
     * 隐藏游戏浮标
     *
     */
    void hideFloatButton();

    /**
     * 重启动 sdk
     *
     */
    void restart();

    /**
     * 上传角色信息
     *
     * @param gameData
     */
    void uploadGameData(GameData gameData);

    /**
     * 显示默认游戏浮标
     *
     * @param activity
     */
    void showFloatButton(Activity activity);
}
