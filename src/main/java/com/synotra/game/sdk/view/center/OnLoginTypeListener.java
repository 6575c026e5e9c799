package com.synotra.game.sdk.view.center;

/**
 * 登录方式切换：1 一键注册，2 手机注册，3 返回账号登录，4 账号注册
 */
public interface OnLoginTypeListener {
	void onLoginClickListener(int type);
}
