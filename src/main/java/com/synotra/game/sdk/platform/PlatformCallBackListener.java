package com.synotra.game.sdk.platform;

/**
 * 第三方平台sdk回调结果
 * 
 *
 */
public interface PlatformCallBackListener {

	/**
	 *
	 * @param callBack 回调码
	 * @param json 回调数据
	 * @param isOpenSplash
	 */
	public void callBack(int callBack ,String json, boolean isOpenSplash);

}
