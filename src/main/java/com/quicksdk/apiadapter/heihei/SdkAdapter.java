/*
 * Connects QuickSDK's init and exit calls to the channel SdkManager and turns its numeric callback
 * codes into calls on QuickSDK's init and exit notifiers. init builds a setting from the "appid"
 * and "appkey" config values. It registers a logout listener that hands off to UserAdapter, then
 * starts the channel init. Only code 101 counts as success, and it also records whether exit uses
 * the channel's dialog, so isShowExitDialog is meaningful only after init succeeds. Every success
 * and failure helper checks its notifier for null before calling it. Exceptions caught around the
 * SDK calls are reported to ExCollector before failure is signalled.
 */
package com.quicksdk.apiadapter.heihei;

import android.app.Activity;
import android.util.Log;

import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.SdkManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	private static String tag = ActivityAdapter.channelTag;
	/**
	 * Stays false until the init callback sees code 101 with a platform name other than
	 * "yxchannelmain".
	 */
	private boolean exitDialogShown = false;
	
	/**
	 * The JVM runs this holder's initialization once, on the first getInstance call, so every
	 * caller shares one adapter and its exitDialogShown flag.
	 */
	private static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();

		private AdapterHolder() {}
	}
	
	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}
	
	/**
	 * Renders the full stack trace into a string so it reaches logcat as one error entry between
	 * begin and end markers.
	 */
	public static void printThrowableInfo(Throwable t) {
		Log.e(tag, "====printThrowableInfo begin====");
		StringWriter wr = new StringWriter();
		PrintWriter pw = new PrintWriter(wr);
		t.printStackTrace(pw);
		Log.e(tag, wr.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}
	
	@Override
	public void checkUpdate(Activity activity) {
	}

	@Override
	public void exit(Activity activity) {
		Log.d(tag, "exit");
		// The channel's exit runs first: 241 (channel exit) and 243 (no platform SDK) report success.
		try {
			SdkManager.defaultSDK().exitGame(activity, 0, null, new SDKCallBackListener() {

				@Override
				public void callBack(int code, String msg) {
					// Any other code, including a user cancelling the channel dialog, goes to
					// exitFailed with the channel's message.
					if (code == 241 || code == 243) {
						exitSuccessed();
					} else {
						exitFailed(msg);
					}
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}
	
	/**
	 * A null message is passed on as "" so the notifier never sees null here; the second argument
	 * is always empty.
	 */
	public void exitFailed(String msg) {
		Log.e(tag, "exit failed :"+msg);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(msg==null?"":msg, "");
		}
	}
	
	/**
	 * e.getMessage() is forwarded as is and may be null.
	 */
	public void exitFailed(Throwable e) {
		Log.e(tag, "exit failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
		}
	}
	
	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "8.2.0";
	}

	@Override
	public String getSdkSubVersion() {
		return "4";
	}

	@Override
	public void init(Activity activity) {
		Log.d(tag, "init");
		try {
			// 配置sdk信息
			SboRanSdkSetting setting = new SboRanSdkSetting();
			String appId = AppConfig.getInstance().getConfigValue("appid");
			String appKey = AppConfig.getInstance().getConfigValue("appkey");
			setting.setAppid(appId);
			setting.setAppkey(appKey);
			setting.setDEBUG(true);
			setting.setOrientation(0);
			// 登出监听
			SdkManager.defaultSDK().setOnLogoutListener(new SDKCallBackListener() {

				@Override
				public void callBack(int code, String msg) {
					// 215: 渠道登出
					if (code == 215) {
						UserAdapter.getInstance().logoutSuccessed();
					}
				}
			});
			// 初始化sdk
			SdkManager.defaultSDK().initSDK(activity, setting, new SDKCallBackListener() {

				@Override
				public void callBack(int code, String msg) {
					// Code 103 logs the channel name and then reaches the same initFailed(msg) as
					// every unknown code.
					switch (code) {
						case 101:// 初始化成功
							Log.i(SdkManager.SboRanSdkTag, "初始化成功");
							Log.i(SdkManager.SboRanSdkTag, "当前渠道为：" + SdkManager.getChannel());
							// With a platform SDK ("yxchannelmain" = none), exit shows the channel's own dialog.
							exitDialogShown = !"yxchannelmain".equals(SdkManager.defaultSDK().getPlatformName());
							initSuccessed();
							break;
						case 103:
							Log.i(SdkManager.SboRanSdkTag, "当前渠道为：" + SdkManager.getChannel());
							// 继续按初始化失败处理
						default:
							initFailed(msg);
					}

				}
			});
		} catch (Exception e) {
			// Covers exceptions thrown while building the setting or calling the SDK; they are
			// reported under ExNode.INIT before the init notifier is told.
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}
	
	public void initFailed(String msg) {
		Log.e(tag, "init failed:"+msg);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(msg==null?"":msg, "");
		}
	}
	
	public void initFailed(Throwable e) {
		Log.e(tag, "init failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
		}
	}
	
	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}
	
	@Override
	public boolean isShowExitDialog() {
		// Set at init success: true when exit goes to the channel's exit dialog.
		return this.exitDialogShown;
	}
}
