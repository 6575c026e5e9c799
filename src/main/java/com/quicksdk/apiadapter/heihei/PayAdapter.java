/*
 * Turns a game order into the channel SDK's PayData, starts the payment, and maps the SDK's result
 * codes to the pay notifier's success, cancel and failure calls. pay stores the order and the sdk
 * order id in this singleton, and the notifier methods read them, so results are reported against
 * the most recently started order. The paying flag is set when a payment starts and cleared by
 * ActivityAdapter.onResume or when starting fails.
 */
package com.quicksdk.apiadapter.heihei;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SdkManager;
import com.synotra.game.sdk.platform.PayData;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

	private String TAG = ActivityAdapter.channelTag;
	private OrderInfo orderInfo;
	private String sdkOrderId;
	private boolean paying;

	private static class AdapterHolder {
		static PayAdapter instance;
		static {
			instance =  new PayAdapter();}
		private AdapterHolder() {}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * 充值
	 */
	@Override
	public void pay(final Activity activity, String sdkOrderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		Log.d(TAG, "pay");
		// A null order is rejected before any state changes. payFailed(String) is used here
		// because it accepts a null orderInfo.
		if (orderInfo == null) {
			Log.e(TAG, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}

		this.sdkOrderId = sdkOrderID;
		this.orderInfo = orderInfo;
		try {
			// A null gameRoleInfo throws inside this block. The catch below then clears paying,
			// reports the error and calls payFailed(Throwable).
			CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
			paying = true;
			Log.d(TAG, "channelOrderID=============" + channelOrderID);
			Log.d(TAG, "getOrderId()=============" + getOrderId());

			Log.d(TAG, "getCallbackURL()=============" + getCallbackURL());
			PayData payData = new PayData();
			payData.setMoney((float) orderInfo.getAmount());
			payData.setProductName(orderInfo.getGoodsName());
			payData.setProductDec(orderInfo.getGoodsDesc());
			payData.setProductId(orderInfo.getGoodsID());
			payData.setProductCount(orderInfo.getCount());
			payData.setCurrencyName(orderInfo.getQuantifier());
			payData.setExchangeRate(0);
			// The extra info sent to the SDK is the sdk order id, or the game's cp order id when
			// the sdk id is empty.
			payData.setExtInfo(getOrderId());
			//传入角色信息接口
			payData.setServerId(gameRoleInfo.getServerID());
			payData.setServerName(gameRoleInfo.getServerName());
			payData.setRoleId(gameRoleInfo.getGameRoleID());
			payData.setRoleName(gameRoleInfo.getGameRoleName());
			payData.setRoleLevel(gameRoleInfo.getGameRoleLevel());
			// An empty or non-numeric game balance is passed on as 0.
			try {
				payData.setBalance(Float.valueOf(gameRoleInfo.getGameBalance()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			payData.setRoleVip(gameRoleInfo.getVipLevel());
			payData.setPartyName(gameRoleInfo.getPartyName());
			
			SdkManager.defaultSDK().pay(activity, payData, new SDKCallBackListener() {
				
				@Override
				public void callBack(int code, String other) {
					// Code 223 reports success, 221 a cancel, and 222 a failure with the SDK's
					// message. Any other code leaves the notifier uncalled.
					switch (code) {
					case 223:
						//充值成功
						paySuccessed();
						break;
					case 221:
						//充值取消
						payCanceled();
						break;
					case 222:
						//充值失败
						payFailed(other);
						break;

					default:
						break;
					}
					
				}
			});
		} catch (Exception e) {
			paying = false;
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	/**
	 * Returns the callbackUrl value from AppConfig.
	 */
	public String getCallbackURL() {
		new StringBuilder("http://callback.sdk.quicksdk.net/callback/")
				.append(AppConfig.getInstance().getChannelType()).append("/")
				.append(AppConfig.getInstance().getProductCode());
		return AppConfig.getInstance().getConfigValue("callbackUrl");
	}

	/**
	 * Prefixes the count unless it is 1. For example, count 3 of goods "Gem" gives "3Gem", and
	 * count 1 gives "Gem".
	 */
	public String getGoodsDes() {
		return new StringBuilder()
				.append(orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
				.append(orderInfo.getGoodsName()).toString();
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
	}

	@Override
	public String getPayParams() {
		return null;
	}

	public boolean isAtPay() {
		return paying;
	}

	public void payCanceled() {
		Log.d(TAG, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	/**
	 * Accepts a null order or message: the order id is then reported as null and the message as an
	 * empty string.
	 */
	public void payFailed(String msg) {
		Log.e(TAG, "pay failed: " + msg);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo == null ? null : orderInfo.getCpOrderID(),
							msg == null ? "" : msg, "");
		}
	}

	/**
	 * Unlike the String overload, this reads orderInfo directly, so an order must already be
	 * stored.
	 */
	public void payFailed(Throwable throwable) {
		Log.e(TAG, "pay failed");
		SdkAdapter.printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(),
							throwable.getMessage(),
							"");
		}
	}

	/**
	 * Reports the sdk order id saved by pay, together with the order's cp id and extras.
	 */
	public void paySuccessed() {
		Log.d(TAG, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onSuccess(sdkOrderId, // sdk发起充值时的订单号
							orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	public void setAtPay(boolean paying) {
		this.paying = paying;
	}

	/**
	 * Falls back to the cp order id when the sdk id is null or empty. For example, sdkOrderID ""
	 * gives the cp id.
	 */
	public String getOrderId() {
		return TextUtils.isEmpty(sdkOrderId) ? orderInfo.getCpOrderID()
				: sdkOrderId;
	}

}
