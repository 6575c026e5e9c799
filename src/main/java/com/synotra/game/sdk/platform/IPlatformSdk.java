package com.synotra.game.sdk.platform;

import android.app.Activity;
import android.view.KeyEvent;

import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.data.bean.GameRoleInfo;

/**
 * Contract for a third-party platform SDK. Results return through PlatformCallBackListener or
 * SDKCallBackListener, not through return values.
 */
public interface IPlatformSdk {

	public void initPlatformSdk(Activity activity,
								  SboRanSdkSetting sboRanSdkSetting,
								  final PlatformCallBackListener platformCallBackListener);

	/**
	 * @param activity
	 * @param payData  支付信息
	 * @param sboRanSdkSetting
	 * @param platformCallBackListener
	 */
	public void payPlatformSdk(Activity activity,
							   PayData payData,
							   SboRanSdkSetting sboRanSdkSetting,
							   final PlatformCallBackListener platformCallBackListener);

	/**
	 * 调用第三方平台sdk登录，结果通过回调返回
	 * @param activity
	 *            Activity
	 * @param onLoginListener
	 *            登录回调
	 */
	public void loginPlatformSdk(Activity activity,
								 SboRanSdkSetting sboRanSdkSetting,
								 PlatformCallBackListener onLoginListener);

	/**
	 * No listener is taken, so the caller gets no result for this call.
	 */
	public void commitGameRole(Activity activity,
							   GameRoleInfo gameRoleInfo);

	/**
	 * 退出游戏
	 * @param activity
	 * @param keyCode
	 * @param keyEvent
	 * @param sdkCallBackListener
	 * @return
	 */
	public boolean exitGame(Activity activity, int keyCode,
			KeyEvent keyEvent, SDKCallBackListener sdkCallBackListener);

	/**
	 * Only stores a listener and starts no action.
	 */
	public void setOnLogoutListener(SDKCallBackListener onLogoutListener);
	
	public void setOnAuthenticationListener(SDKCallBackListener authenticationListener);
	
	public void showFloatView(Activity activity);
	
	public void closeFloatView(Activity activity);

	/**
	 * 是否有开屏页
	 * @return
	 */
	public boolean hasSplashPage();

	public void onLiuLianInitComplete(Activity activity, SboRanSdkSetting sboRanSdkSetting);

	/**
	 * Hooks for the platform SDK are obtained here, not from this interface.
	 */
	public IPlatformSdkLifecycle getLifecycle();

	/**
	 * 平台名称
	 * @param activity
	 * @return
	 */
	public String getPlatformName(Activity activity);

	/**
	 * 获取支付渠道
	 * @param activity
	 * @return
	 */
	public String getPayWayCode(Activity activity);

	/**
	 * 调用第三方平台sdk年龄认证，结果通过回调返回
	 * @param activity
	 *            Activity
	 * @param sboRanSdkSetting
	 * @param platformCallBackListener
	 *            认证回调
	 */
	public void checkAge(Activity activity,SboRanSdkSetting sboRanSdkSetting, PlatformCallBackListener platformCallBackListener);
}
