package com.synotra.game.sdk.platform;

/**
 * 第三方平台sdk回调结果
 * 
 *
 */
public interface PlatformCallBackListener {

	/**
	 *
	 * @param code 回调码
	 * @param data 回调数据
	 * @param isOpenSplash
	 */
	public void callBack(int code ,String data, boolean isOpenSplash);

}
