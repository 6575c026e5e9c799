/*
 * Builds the parameter maps for the SDK's account, phone, verification, real-name, statistics and
 * config requests, and hands each one to NetHttpUtil as a POST or GET inside a RequestModel that
 * names the URL and the response parser. Most methods put an "action" and their own fields into a
 * map and pass it through intiMap. intiMap sorts the fields in a TreeMap, adds common game and
 * device fields, and signs the result with encryption. The certification, time-limit,
 * event-tracking, quick-message and accounts-by-phone calls skip intiMap, so their raw maps carry
 * no sign or common fields. GameSDK must be set up before any signed call, because intiMap reads
 * the game key, CID and server id from it on every call.
 */
package com.calvera.sdk.utils.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.solvizo.sdk.SOLVIZOApplication;
import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.parser.ConfigParser;
import com.calvera.sdk.parser.JsonParser;
import com.calvera.sdk.parser.LoginParser;
import com.calvera.sdk.utils.MD5Util;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.VerifyUtil;
import com.calvera.sdk.utils.http.NetHttpUtil.DataCallback;
import com.calvera.sdk.utils.phone.Phoneuitl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 说明：请求数据拼接封装方法类
 * 
 */
public class HttpUtil {

	/**
	 * 获取服务器ver方法
	 */
	public static void getVer(Context context,
			DataCallback<JSONObject> callback) {
		// Only the action is supplied here; every other field, including sign, is added by
		// intiMap.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "getver");
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 检测是否有新版本
	 */
	public static void getVersion(Context context,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "getversion");
		// intiMap later writes "ver" again from the same getSDKVersion call, so the signed value
		// matches this one.
		map.put("ver", GameSDK.getInstance().getSDKVersion());
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 登录接口
	 * 
	 * @param username
	 * @param password
	 * @param token
	 * @param callback
	 */
	public static void login(Context context, String username, String password,
			String token, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "login");
		map.put("login_account", username);
		map.put("password", password);
		map.put("token", token);
		// child_user_id is filled only when small accounts are shown and a stored child id exists;
		// otherwise it is sent as an empty string, so the key is always present and always counted
		// in the sign.
		if (GameSDK.getInstance().isShowSmallAccount() && !TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getChailUserId(context))) {
			map.put("child_user_id", SharedPreferencesHelper.getInstance().getChailUserId(context));
		}else {
			map.put("child_user_id", "");
		}
		
		//判断app是否销毁，销毁了小号id传空
		if (com.solvizo.sdk.utils.SharedPreferencesHelper.getInstance().getAppDestoryStatus(SOLVIZOApplication.getInstance())) {
			map.put("child_user_id", "");
			com.solvizo.sdk.utils.SharedPreferencesHelper.getInstance().setAppDestoryStatus(SOLVIZOApplication.getInstance(),false);
		}
		map.put("aid", GameSDK.getInstance().getSDKParams().getString("aid"));

		// Login and register responses go through LoginParser, while most other calls here use
		// JsonParser.
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new LoginParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 注册接口
	 * 
	 * @param username
	 * @param password
	 * @param callback
	 */
	public static void regist(Context context, String username, String password,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "register");
		map.put("username", username);
		map.put("password", password);
		map.put("aid", GameSDK.getInstance().getSDKParams().getString("aid"));
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new LoginParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 手机号码登录，注册
	 * 
	 * @param phoneNum
	 * @param callback
	 */
	public static void phoneNumberRregister(Context context, String phoneNum,
			String num, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "phone_login_register");
		map.put("num", num);
		map.put("phone", phoneNum);
		map.put("aid", GameSDK.getInstance().getSDKParams().getString("aid"));
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 获取验证码
	 * 
	 * @param cellnum
	 * @param callback
	 */
	public static void getVerifyCode(Context context, String cellnum,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "sendvmsg");
		// The code length is fixed at "4" on the client side.
		map.put("captcha_length", "4");
		map.put("cellnum", cellnum);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 手机号重置密码模块
	 * 
	 * @param cellnum
	 * @param username
	 * @param num
	 * @param callback
	 */
	public static void phoneNumFindPwd(Context context, String cellnum,
			String username, String num, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "checkphone_msg");
		map.put("cellnum", cellnum);
		map.put("username", username);
		map.put("num", num);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 提交框架和服务器数据
	 * 
	 * @param other
	 * @param callback
	 */
	public static void submitServerData(Context context, String sid,
			String other, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The token comes from the current UserModel. The sid given here is replaced by GameSDK's
		// server id whenever that is non-empty, because intiMap puts sid into the tree after it
		// has copied the caller's fields.
		String token = UserModel.getInstance().getToken();
		map.put("action", "gserver");
		map.put("other", other);
		map.put("token", token);
		map.put("sid", sid);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 安全问题接口
	 * 
	 * @param username
	 * @param answer
	 * @param password
	 * @param callback
	 */
	public static void confirmQuestion(Context context, String username,
			String answer, String password, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "safe_question");
		map.put("username", username);
		// intiMap overwrites app_key with the game key whenever that key is non-empty, since the
		// common fields are added after the caller's fields.
		map.put("app_key", VerifyUtil.getAppkey(context));
		map.put("answer", answer);
		map.put("pwd", password);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 确认验证码重置密码
	 * 
	 * @param username
	 * @param cellnum
	 * @param password
	 * @param num
	 * @param callback
	 */
	public static void findPassword(Context context, String username,
			String cellnum, String password, String num,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "resetpwd");
		map.put("username", username);
		map.put("password", password);
		map.put("phone", cellnum);
		map.put("num", num);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 消息提醒
	 * 
	 * @param uid
	 * @param callback
	 */
	public static void msgHint(Context context, String uid,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "get_server_msg");
		map.put("type_gtype", "0");
		map.put("uid", uid);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		// Unlike most calls, this one is sent as GET.
		NetHttpUtil.getDataFromServerGET(context, requestModel, callback);
	}

	/**
	 * 退出账号
	 * 
	 * @param token
	 */
	public static void exitAccount(Context context, String token) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "logout");
		map.put("token", token);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		// exitAccount takes no callback and passes null in its place.
		NetHttpUtil.getDataFromServerPOST(context, requestModel, null);
	}

	/**
	 * 统计类参数拼接
	 * 
	 * @param aid
	 * @param callback
	 */
	public static void active(Context context, String aid,
			DataCallback<JSONObject> callback) {
		// A LinkedHashMap keeps insertion order, but signing does not depend on it, because
		// intiMap re-sorts the fields. The "active" action is the one case in which intiMap also
		// adds the jsondata device block.
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("action", "active");
		map.put("aid", aid);
		map.put("idfv", SharedPreferencesHelper.getInstance().getActiveIdfv(context));
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 获取安全问题
	 * 
	 * @param username
	 * @param callback
	 */
	public static void getQuestion(Context context, String username,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "check_safe_question");
		map.put("username", username);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 身份验证提交身份信息
	 * 
	 * @param cUid
	 *            用户id
	 * @param callback
	 */
	public static void certification(Context context, String cUid,
			String realName, String idNumber, DataCallback<JSONObject> callback) {
		// This map goes straight to idCardURL without intiMap, so it carries no sign and no common
		// device fields; id_type and oversea are fixed at "0".
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ctype", "xyoffical");
		map.put("gid", GameSDK.getInstance().getGameID());
		map.put("c_uid", cUid);
		map.put("id_number", idNumber);
		map.put("real_name", realName);
		map.put("id_type", "0");
		map.put("oversea", "0");
		RequestModel requestModel = new RequestModel(
				ConstantValue.idCardURL, map, new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 实名认证狀態
	 * 
	 * @param uid
	 * @param callback
	 */
	public static void checkCertification(Context context, String uid,
			DataCallback<JSONObject> callback) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ctype", "xyoffical");
		map.put("gid", GameSDK.getInstance().getGameID());
		map.put("c_uid", uid);
		RequestModel requestModel = new RequestModel(
				ConstantValue.checkIdCardURL, map, new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 实名认证弹窗
	 * 
	 * @param bulletType
	 *            弹窗类型
	 * @param callback
	 */
	public static void switchIDCardDialog(Context context, String bulletType,
			DataCallback<JSONObject> callback) {
		// Only action and gid are sent, as a raw unsigned map to checkIdCardURL.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action", "verify_switch");
		map.put("gid", GameSDK.getInstance().getGameID());
		RequestModel requestModel = new RequestModel(
				ConstantValue.checkIdCardURL, map, new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 获取游戏时长限制
	 * 
	 * @param cUid
	 * @param age_level
	 * @param polling_interval
	 * @param callback
	 */
	public static void getGameLimitTime(Context context, String aid,
			String cUid, String age_level, String polling_interval,
			DataCallback<JSONObject> callback) {
		// age_level and polling_interval are passed through unchanged as strings in an unsigned
		// map.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ctype", "xyoffical");
		map.put("gid", GameSDK.getInstance().getGameID());
		map.put("c_uid", cUid);
		map.put("polling_interval", polling_interval);
		map.put("age_level", age_level);
		map.put("aid", aid);
		RequestModel requestModel = new RequestModel(
				ConstantValue.getPalyTimeLimit, map, new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 请求初始化配置
	 * 
	 * @param callback
	 */
	@SuppressLint("NewApi")
	public static void requestInitConfig(Context context,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "get_menu_new");
		// menuver is fixed at "3"; the request goes out as GET and its response is parsed by
		// ConfigParser.
		map.put("menuver", "3");
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new ConfigParser());
		NetHttpUtil.getDataFromServerGET(context, requestModel, callback);
	}

	/**
	 * 获取账号密码
	 * 
	 * @param password
	 * @param idfa
	 * @param idfv
	 * @param callback
	 */
	public static void getAccount(Context context, String password,
			String idfa, String idfv, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		// idfa and idfv are taken from the caller here, whereas smallAccountRegister reads them
		// from storage.
		map.put("action", "autoregister");
		map.put("password", password);
		map.put("idfa", idfa);
		map.put("idfv", idfv);
		map.put("aid", GameSDK.getInstance().getSDKParams().getString("aid"));
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);

	}

	/**
	 * 获取账号名
	 * 
	 * @param callback
	 */
	public static void getAccountTwo(Context context,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "getname");
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * phoneRegisterButtonClickEvent (手机注册)
	 * 
	 * @param callback
	 */
	public static void getPhoneRegisterButtonClickEvent(Context context,
			DataCallback<JSONObject> callback) {
		// Delegates to baseEven with a fixed event name.
		String event = "Phone_regist_button_click";
		baseEven(context, event, callback);
	}

	/**
	 * register_1
	 * 
	 * @param callback
	 */
	public static void getRegisterEvent(Context context,
			DataCallback<JSONObject> callback) {
		String event = "register_1";
		// Builds the same fields baseEven builds, inline, with event "register_1".
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("event", event);
		map.put("gid", GameSDK.getInstance().getGameID());
		map.put("ctype", GameSDK.getInstance().getCtype());
		map.put("equipmentid", Phoneuitl.getIMEI(context));
		map.put("equipmentidfv", Phoneuitl.getIMEI(context));
		RequestModel requestModel = new RequestModel(
				ConstantValue.xyBuryingpointurl, map, new JsonParser());
		NetHttpUtil.getDataFromServerGET(context, requestModel, callback);
	}

	/**
	 * getQuickRegisterButtonClickEvent (快速注册)
	 * 
	 * @param callback
	 */
	public static void getQuickRegisterButtonClickEvent(Context context,
			DataCallback<JSONObject> callback) {
		String event = "quick_regist_button_click";
		baseEven(context, event, callback);
	}

	/**
	 * 统计获取的事件
	 * 
	 * @param event
	 * @param callback
	 */
	public static void baseEven(Context context, String event,
			DataCallback<JSONObject> callback) {
		// Tracking events are sent as GET to the tracking URL with no sign. equipmentid and
		// equipmentidfv are both filled from Phoneuitl.getIMEI.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("event", event);
		map.put("gid", GameSDK.getInstance().getGameID());
		map.put("ctype", GameSDK.getInstance().getCtype());
		map.put("equipmentid", Phoneuitl.getIMEI(context));
		map.put("equipmentidfv", Phoneuitl.getIMEI(context));
		RequestModel requestModel = new RequestModel(
				ConstantValue.xyBuryingpointurl, map, new JsonParser());
		NetHttpUtil.getDataFromServerGET(context, requestModel, callback);
	}

	/**
	 * 统计日志
	 * 
	 * @param callback
	 * @param map
	 *            日志参数
	 */
	public static void uploadErrorLog(Context context,
			DataCallback<JSONObject> callback, HashMap<String, String> map) {

		// The caller's map is changed in place. action becomes the literal text "null", and
		// intiMap then adds the common fields and the sign to that same map.
		map.put("action", "null");
		RequestModel requestModel = new RequestModel(ConstantValue.ERROR_LOG_URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 发送快速问题消息
	 * 
	 * @param message
	 * @param callback
	 */
	public static void sendQuickQuestMessage(Context context, String message,
			DataCallback<JSONObject> callback) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("message", message);
		// The URL keeps xyBuryingpointurl up to and including its last "/" and appends the file
		// name; for example "x/y/b.php" becomes "x/y/neibu_test.php". If the URL has no "/",
		// lastIndexOf returns -1, the prefix is empty, and the result is just "neibu_test.php".
		RequestModel requestModel = new RequestModel(
				ConstantValue.xyBuryingpointurl.substring(0,
						ConstantValue.xyBuryingpointurl.lastIndexOf("/") + 1)
						+ "neibu_test.php", map, new JsonParser());
		NetHttpUtil.getDataFromServerGET(context, requestModel, callback);
	}

	/**
	 * 重置密码
	 */
	public static void resetPassword(Context context, String username, String password,
			DataCallback<JSONObject> callback) {

		HashMap<String, String> map = new HashMap<String, String>();
		// Uses the same "resetpwd" action as findPassword but sends only username and password,
		// with no phone or code.
		map.put("action", "resetpwd");
		map.put("username", username);
		map.put("password", password);

		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 验证手机号是否绑定过手机
	 */

	public static void verifyIfBindPhone(Context context, String username,
			String phone, DataCallback<JSONObject> callback) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "verifycell");
		map.put("username", username);
		map.put("phone", phone);

		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);

	}

	
	
	/**
	 * 绑定手机
	 */

	public static void bindPhone(Context context, String phone,
			String vetifyCode, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "bindphone");
		map.put("cellnum", phone);
		map.put("num", vetifyCode);
		// confirm "1" plus num separates this final bind step from getVerifyCodeNew, which sends
		// the same "bindphone" action with only cellnum.
		map.put("confirm", "1");
		UserModel.getInstance();
		// The bind token is read through UserModel.getModel(), not through the getInstance()
		// result on the line before.
		map.put("token", UserModel.getModel().getToken());
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 绑定手机第一步,获取验证码
	 */

	public static void getVerifyCodeNew(Context context, String phone,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		// This first bind step sends no token and no code, only the phone number.
		map.put("action", "bindphone");
		map.put("cellnum", phone);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 下一步验证手机
	 */

	public static void checkVerifyCode(Context context, String phone,
			String code, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "checkphone_msg_new");
		map.put("cellnum", phone);
		map.put("num", code);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);

	}

	/**
	 * 校验短信验证码
	 */
	public static void checkSmsCode(Context context, String phone,
			String num, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "checkmsg");
		map.put("phone", phone);
		map.put("num", num);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 检测账号是否存在
	 */
	public static void checkIfAccount(Context context, String username,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "check_username");
		map.put("username", username);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 重置密码第二步
	 */
	public static void resetPasswordNew(Context context, String num,
			String phone, String password, DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "resetpwd_new");
		map.put("num", num);
		map.put("password", password);
		map.put("phone", phone);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);

	}

	/**
	 * 获取余额
	 */
	public static void getBalance(Context context,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "get_balance");
		// The uid comes from the current UserModel; the signed map is posted to the balance URL
		// rather than the main URL.
		map.put("uid", UserModel.getInstance().getUid());
		RequestModel requestModel = new RequestModel(ConstantValue.getBalanceUrl,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 获取是否有未读消息
	 */
	public static void getIfUnreadMessage(Context context,
			DataCallback<JSONObject> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "op_info_status");
		// intiMap also writes gid from the same game ID when that ID is non-empty.
		map.put("gid", GameSDK.getInstance().getGameID());
		map.put("token", UserModel.getInstance().getToken());
		RequestModel requestModel = new RequestModel(ConstantValue.getMsgUrl,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}

	/**
	 * 通过手机号获取帐号
	 */
	public static void getAccountsFromPhoneNum(Context context, String phone,
			DataCallback<JSONObject> callback) {
		// This raw map is posted to the main URL without intiMap, so it has no sign or common
		// fields; its response is parsed by ConfigParser.
		HashMap<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("action", "get_name_byphone");
		map.put("phone", phone);
		RequestModel requestModel = new RequestModel(ConstantValue.URL, map,
				new ConfigParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}
	/**
	 * 注册小号
	 * */
	public static void smallAccountRegister (Context context , String displayName , DataCallback<JSONObject> callback){
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		// The parent id is the logged-in user's uid.
		map.put("parent_user_id", UserModel.getInstance().getUid());
		map.put("display_name", displayName);
		map.put("action", "autoregister");
		// idfa is read from the same "deviceno_flag" preference that intiMap sends as deviceno,
		// and defaults to "".
		String idfa = context.getSharedPreferences("deviceno",Context.MODE_PRIVATE).getString("deviceno_flag","");
		String idfv = SharedPreferencesHelper.getInstance().getIdfv(context);
		map.put("idfa", idfa);
		map.put("idfv", idfv);
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new JsonParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}
	
	/**
	 * 获取注册页面样式
	 * */
	public static void staRegisterPage(Context context , DataCallback<JSONObject> callback){
		HashMap<String, String> map = new HashMap<String, String>();
		// The response is parsed by ConfigParser, like the other config-style calls.
		map.put("action", "showregister");
		RequestModel requestModel = new RequestModel(ConstantValue.URL,
				intiMap(map, context),
				new ConfigParser());
		NetHttpUtil.getDataFromServerPOST(context, requestModel, callback);
	}
	
	
	/**
	 * 重写url的intimap。统一管理添加登录注册的公共参数
	 */
	@SuppressWarnings("unchecked")
	@SuppressLint("NewApi")
	public static HashMap intiMap(HashMap<String, String> linkedHashMap,
			Context context) {
		// action stays null if the map has no "action" key. Java string concatenation then turns
		// it into "null" at the start of the signed text, which is the same prefix uploadErrorLog
		// produces with its literal "null".
		String action = null;
		// String keys in a TreeMap iterate in natural sorted order, and this order fixes the order
		// in which encryption joins the values.
		TreeMap<String, String> treeMap = new TreeMap<String, String>();

		// 按键名排序保存参数，action不放入tree中
		for (String key : linkedHashMap.keySet()) {
			// action is kept out of the tree because encryption places it first, separately from
			// the sorted values.
			if (key.equals("action")) {
				action = linkedHashMap.get(key);
			} else {
				treeMap.put(key, linkedHashMap.get(key));
			}
		}

		// isEmpty is called on gameKey, cid, flag and serverId, so none of them may be null or the
		// call throws NullPointerException.
		String gameID = GameSDK.getInstance().getGameID();
		String gameKey = GameSDK.getInstance().getGameKey();
		String cid = GameSDK.getInstance().getSDKParams().getString("CID");
		SharedPreferences sp = context.getSharedPreferences("deviceno",
				Context.MODE_PRIVATE);
		String flag = sp.getString("deviceno_flag", "");
		String serverId = GameSDK.getInstance().getServerId();
		// Optional fields are added only when non-empty. An empty value is left out entirely
		// rather than sent blank, so it also drops out of the signed text.
		if (!gameKey.isEmpty()) {
			treeMap.put("app_key", gameKey);
		}
		if (!cid.isEmpty()) {
			treeMap.put("cid", cid);
		}
		if (!flag.isEmpty()) {
			treeMap.put("deviceno", flag);
		}

		// The same stored device flag fills deviceno, devicetoken and imei.
		if (!flag.isEmpty()) {
			treeMap.put("devicetoken", flag);
			treeMap.put("imei", flag);
		}
		if (!gameID.isEmpty()) {
			treeMap.put("gid", gameID);
		}
		// gid and app_id both carry the game ID.
		if (!gameID.isEmpty()) {
			treeMap.put("app_id", gameID);
		}
		if (!serverId.isEmpty()) {
			treeMap.put("sid", serverId);
		}
		// These fields are always put, overwriting any caller value with the same key; the
		// caller's "type", "ip" or "mac", for example, would be replaced.
		treeMap.put("ver", GameSDK.getInstance().getSDKVersion());
		treeMap.put("type", "1");
		treeMap.put("ip", Phoneuitl.getIpAddress(context));
		treeMap.put("phone_model", Phoneuitl.getPhoneModel());
		treeMap.put("mac", Phoneuitl.getLocalMacAddress(context));
		treeMap.put("equipmentid", com.solvizo.sdk.utils.SharedPreferencesHelper
				.getInstance().getEquimentIdfaORimei(context));

		// Only the "active" action gets jsondata. If any put throws, jsondata stays "", because
		// toString runs only after every put has succeeded.
		if ("active".equals(action)) {
			String jsondata = "";
			JSONObject dataObject = new JSONObject();
			try {
				dataObject.put("mac", Phoneuitl.getLocalMacAddress(context));
				dataObject.put("phone_ip", Phoneuitl.getIpAddress(context));
				dataObject.put("phone_model", Phoneuitl.getPhoneModel());
				dataObject.put("phone_manufacturer",
						Phoneuitl.getPhoneManufacturer());// 手机制造商
				dataObject.put("phone_version", Phoneuitl.getSystemVersion());// 手机android系统版本号
				dataObject.put("phone_resolution",
						Phoneuitl.getDisplayScreenResolution(context));// 分辨率
				dataObject.put("versionName",
						VerifyUtil.getVersionName(context));// 应用版本名称，对应versionName
				dataObject.put("versionCode",
						VerifyUtil.getVersionCode(context));// 应用版本号，对应versionCode
				jsondata = dataObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 设备的mac地址，手机ip地址，手机型号，手机制造商，手机android系统版本号，分辨率，应用版本名称，应用版本号
			treeMap.put("jsondata", jsondata);
		}
		// The sign is computed after every field, including jsondata, is in the tree, and it is
		// inserted afterwards, so the sign never covers itself.
		treeMap.put("sign", encryption(action, treeMap, context));

		// 把tree中的参数和签名写回原map
		for (String key : treeMap.keySet()) {
			linkedHashMap.put(key, treeMap.get(key));
		}
		return linkedHashMap;
	}

	/**
	 * 参数签名：sign = md5(action + 每个参数值前加“&”按键名顺序拼接 + 私钥)，结果为小写
	 * 
	 * @return 参数加密后的值
	 */
	public static String encryption(String action,
			TreeMap<String, String> treeMap, Context context) {

		// The signed text is action, then "&" plus each value in sorted key order, then the
		// private key with no separator. For example, action "login", tree {a="1", b="2"} and key
		// K give the md5 of "login&1&2K". Keys are never included, only values.
		String signValue = action;
		String appKey = GameSDK.getInstance().getPrivateKey();
		Iterator<String> iterator = treeMap.keySet().iterator();
		while (iterator.hasNext()) {
			// A null value is appended as the text "null".
			signValue = signValue + "&" + treeMap.get(iterator.next());
		}
		signValue = signValue + appKey;
		return MD5Util.getMd5toLowerCase(signValue);
	}

	/**
	 * 拼接带公共参数和签名的url
	 * 
	 * @return 拼接后的url
	 */
	public static String urlSplice(String action, String url,
			HashMap<String, String> map, Context context) {
		// The caller's map is mutated: it receives the action, then intiMap adds the common fields
		// and the sign to it.
		map.put("action", action);
		intiMap(map, context);
		// Each pair except action is appended as "&key=value", with only the value encoded by
		// Uri.encode. The parameter order follows HashMap iteration, and the given url must
		// already contain its query start for the result to parse as a query.
		for (String key : map.keySet()) {
			if (!"action".equals(key)) {
				url = url + "&" + key + "=" + Uri.encode(map.get(key));
			}
		}
		return url;
	}
}
