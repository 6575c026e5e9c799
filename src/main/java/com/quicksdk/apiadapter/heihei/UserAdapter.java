/*
 * Handles the channel's login, logout, role reporting and account-switch results, keeping the
 * current user in singleton state. login asks the channel SDK to sign in, and on code 210 it takes
 * "token" and "userId" from the JSON message and passes them to loginSuccessed. That method stores
 * a UserInfo and sends it to Connect for server verification. The server's result is relayed to
 * QuickSDK's login notifier, and its real-name and age flags are pushed into ExtendAdapter. logout
 * only clears userInfo and notifies, and SdkAdapter's channel logout listener calls the same
 * logoutSuccessed. setGameRoleInfo copies QuickSDK's role into the channel's role bean and reports
 * it, and switchAccountSuccessed follows loginSuccessed but reports to the switch-account
 * notifier.
 */
package com.quicksdk.apiadapter.heihei;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SdkManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

import java.util.Map;

public class UserAdapter implements IUserAdapter {
	String tag = ActivityAdapter.channelTag;
	/**
	 * Set to true by loginSuccessed and switchAccountSuccessed; logoutSuccessed leaves it
	 * unchanged.
	 */
	boolean loggedIn;
	/**
	 * Null before any channel login succeeds and again after logoutSuccessed; it is replaced on
	 * each login or account switch.
	 */
	UserInfo userInfo = null;
	JsonObjectCoder jsonCoder = new JsonObjectCoder();

	private static class AdapterHolder {
		/**
		 * Created once when getInstance is first called, so SdkAdapter's logout listener and the
		 * game share this same user state.
		 */
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		// Returns the stored object itself, so callers get null before login or after logout.
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		try {
			SdkManager.defaultSDK().login(activity, new SDKCallBackListener() {

				@Override
				public void callBack(int code, String msg) {
					// Code 210 is success and 212 is cancel; every other code is a failure
					// carrying the channel's message.
					switch (code) {
						case 210:// 登录成功
							Log.i(SdkManager.SboRanSdkTag, "登录成功");
							// msg must be a JSON object holding both "token" and "userId". The
							// outer catch only covers exceptions thrown while login() itself runs,
							// not later in this callback.
							Map map = jsonCoder.decode(msg, null);
							String token = map.get("token").toString();
							String userId = map.get("userId").toString();
							// The channel's userId serves as both UID and user name, because the
							// login message carries no separate name.
							loginSuccessed(activity, userId, userId, token);
							// Shown as soon as verification has been started, whatever the
							// server's verification result turns out to be.
							SdkManager.defaultSDK().showFloatingButton(activity);
							break;
						case 212:// 取消登录
							loginCanceled();
							break;
						default:
							loginFailed(msg);
					}
				}
			});
		} catch (Exception e) {
			// Covers only what the login() call itself throws; failures are reported under
			// ExNode.LOGIN and then sent to the login notifier.
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String msg) {
		Log.e(tag, "login failed content：" + msg);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}

	public void loginFailed(Throwable e) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
		}
	}

	/**
	 * Stores the channel-side identity before the server check, so getUserInfo is non-null even if
	 * verification later fails or is cancelled.
	 */
	public void loginSuccessed(Activity activity, String userUID, String userName, String token) {
		loggedIn = true;
		Log.d(tag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(userUID);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		// 进入quicksdk/server登录验证
		Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
			@Override
			public void onCancel() {
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					QuickSDK.getInstance().getLoginNotifier().onCancel();
				}
			}

			@Override
			public void onFailed(String result, String errorCode) {
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					// The server's result text is dropped; for example, errorCode "5" becomes the
					// message "登录失败:5" with code "5".
					QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败:" + errorCode, String.valueOf(errorCode));
				}
			}

			@Override
			public void onSuccess(UserInfo info) {
				Log.d(tag, "arg0.getUID()=======" + info.getUID());
				Log.d(tag, "arg0.getUserName()=======" + info.getUserName());

				Log.d(tag, "arg0.getRealName()=======" + info.getRealName());
				Log.d(tag, "arg0.getAge()=======" + info.getAge());
				Log.d(tag, "arg0.getExtra()=======" + info.getExtra());
				// 实名认证结果，是否成年
				boolean isRealUser = !TextUtils.isEmpty(info.getRealName()) && info.getRealName().equals("1");
				// An age of "1" maps to 18 and is stored as "18"; "0", "" or null map to 0 and are
				// stored as "0".
				int age = (!TextUtils.isEmpty(info.getAge()) && info.getAge().equals("1")) ? 18 : 0;
				userInfo.setAge(age >= 18 ? "18" : "0");
				userInfo.setRealName(info.getRealName());
				ExtendAdapter.getInstance().setAdultChannel(isRealUser);
				ExtendAdapter.getInstance().setAgeChannel(age);
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					// The notifier receives the server's info object, not the local userInfo that
					// the age and real name were just written to.
					QuickSDK.getInstance().getLoginNotifier().onSuccess(info);
				}
			}
		});
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			logoutSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String msg) {
		Log.e(tag, "logout failed content：" + msg);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}

	public void logoutFailed(Throwable e) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		// Clearing this makes getUserInfo return null until the next login or account switch.
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo, boolean isSubmit) {
		Log.d(tag, "setGameRoleInfo");
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

		// Fully qualified because the QuickSDK GameRoleInfo imported above has the same simple
		// name.
		com.synotra.game.sdk.data.bean.GameRoleInfo roleInfo = new com.synotra.game.sdk.data.bean.GameRoleInfo();
		roleInfo.setServerId(gameRoleInfo.getServerID());
		roleInfo.setServerName(gameRoleInfo.getServerName());
		roleInfo.setRoleId(gameRoleInfo.getGameRoleID());
		roleInfo.setRoleName(gameRoleInfo.getGameRoleName());
		roleInfo.setRoleLevel(gameRoleInfo.getGameRoleLevel());
		// An empty or non-numeric create time or balance is reported as 0.
		try {
			// Long.parseLong throws on null, empty or non-numeric text, so that field is simply
			// left unset.
			roleInfo.setRoleCTime(Long.parseLong(gameRoleInfo.getRoleCreateTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			roleInfo.setBalance(Float.valueOf(gameRoleInfo.getGameBalance()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		roleInfo.setRoleVip(gameRoleInfo.getVipLevel());
		roleInfo.setReincarnation("0");
		roleInfo.setFightingCapacity(gameRoleInfo.getGameRolePower());
		roleInfo.setPartyName(gameRoleInfo.getPartyName());
		roleInfo.setUploadType(2);// 提交GameRoleInfo信息
		try {
			// The callback ignores every result code, and exceptions are only printed, so role
			// reporting never reaches any QuickSDK notifier.
			SdkManager.defaultSDK().reportGameRole(activity, roleInfo, new SDKCallBackListener() {

				@Override
				public void callBack(int code, String msg) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void switchAccountCanceled() {
		Log.d(tag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void switchAccountFailed(String msg) {
		Log.e(tag, "switchAccount failed content：" + msg);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(msg == null ? "" : msg, "");
		}
	}

	/**
	 * Same flow as loginSuccessed, but verification results go to the switch-account notifier, and
	 * no floating button is shown.
	 */
	public void switchAccountSuccessed(Activity activity, String userUID, String userName, String token) {
		loggedIn = true;
		Log.d(tag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(userUID);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		// 进入quicksdk/server登录验证
		Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
			@Override
			public void onCancel() {
				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
				}
			}

			@Override
			public void onFailed(String result, String errorCode) {
				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					// Same message format as login failure, with the server result text dropped
					// and errorCode reused as the code.
					QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("登录失败:" + errorCode, String.valueOf(errorCode));
				}
			}

			@Override
			public void onSuccess(UserInfo info) {
				Log.d(tag, "arg0.getUID()=======" + info.getUID());
				Log.d(tag, "arg0.getUserName()=======" + info.getUserName());

				Log.d(tag, "arg0.getRealName()=======" + info.getRealName());
				Log.d(tag, "arg0.getAge()=======" + info.getAge());
				Log.d(tag, "arg0.getExtra()=======" + info.getExtra());
				// 实名认证结果，是否成年
				boolean isRealUser = !TextUtils.isEmpty(info.getRealName()) && info.getRealName().equals("1");
				// Same mapping as login: only an age of "1" yields 18, and anything else,
				// including null, yields 0.
				int age = (!TextUtils.isEmpty(info.getAge()) && info.getAge().equals("1")) ? 18 : 0;
				userInfo.setAge(age >= 18 ? "18" : "0");
				userInfo.setRealName(info.getRealName());
				ExtendAdapter.getInstance().setAdultChannel(isRealUser);
				ExtendAdapter.getInstance().setAgeChannel(age);

				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					// As with login, the notifier gets the server's info rather than the updated
					// local userInfo.
					QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(info);
				}
			}
		});
	}

}
