/*
 * Singleton front for payment that wraps whichever ISolvizoPay plugin PluginFactory supplies,
 * falling back to a default implementation. init() must run before pay() or isSupport() do
 * anything, because until then the plugin field is null. A pay request first goes to a server
 * check signed with an MD5 of SDK parameters. The reply either hands the order to the plugin or
 * shows a restriction dialog.
 */
package com.solvizo.sdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.solvizo.sdk.Constants;
import com.solvizo.sdk.ISolvizoPay;
import com.solvizo.sdk.PluginFactory;
import com.solvizo.sdk.SOLVIZOPayParams;
import com.solvizo.sdk.XMUYOSDK;
import com.solvizo.sdk.impl.SimpleDefaultSolvizoPay;
import com.solvizo.sdk.utils.XmyHttpAsyncUtils;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SOLVIZOPay {
	
	private ISolvizoPay payPlugin;
	
	private static SOLVIZOPay instance; 
	private SOLVIZOPay()
	{
		
	}
	
	/**
	 * Created lazily on first call. Every later call returns the same object, so the plugin chosen
	 * in init() is shared by all callers.
	 */
	public static SOLVIZOPay getInstance(){
		if(instance == null){
			instance = new SOLVIZOPay();
		}
		return instance;
	}
	
	/**
	 * Replaces any plugin from an earlier call, and after this runs payPlugin is never null.
	 */
	public void init(){
		payPlugin = (ISolvizoPay) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PAY);
		if(payPlugin == null){
			payPlugin = new SimpleDefaultSolvizoPay();
		}
	}

	/**
	 * Answers false before init(). Otherwise the plugin alone decides.
	 */
	public boolean isSupport(String methodName){
		return payPlugin == null ? false : payPlugin.isSupportMethod(methodName);
	}

	/**
	 * Asks, by reflection over this class's public methods (inherited ones included), whether a
	 * method with that name exists, trying a single Map parameter first and then no parameters.
	 * Example: "pay" takes SOLVIZOPayParams, so both lookups fail and the answer is false, while
	 * "init" matches the no-argument form and gives true.
	 */
	public boolean isSupportFunction(String name) {
		boolean isSupport = true;
		Method method = null;
		try {
			method = getClass().getMethod(name, Map.class);
		} catch (Exception e1) {
			try {
				method = getClass().getMethod(name);
			} catch (Exception e) {
			}
		}

		if(method==null){
			isSupport = false;
		}
		return isSupport;
	}
	
	public void pay(final SOLVIZOPayParams data){
		Log.e("jxp",data.toString());
		if(payPlugin!=null){
			final SOLVIZOPayParams paydata=data;
			final String xmyChannelID = XMUYOSDK.getInstance().getSDKParams().getString("xmyChannelID");
			final String ctype = XMUYOSDK.getInstance().getSDKParams().getString("ctype");
			final String xmySERVER_key = XMUYOSDK.getInstance().getSDKParams().getString("xmySERVER_KEY");
			// Sign is the lowercase hex MD5 of channel id, ctype and server key joined with no
			// separator.
			final String sign = stringToMD5(xmyChannelID + ctype + xmySERVER_key);
			final String packageName = XMUYOSDK.getInstance().getContext().getPackageName();
			Log.e("jxp", " xmyChannelID : " + xmyChannelID +" ctype : " + ctype + " sign \uff1a" + sign +" packageName \uff1a" + packageName);
			// LinkedHashMap keeps the parameters in the order id, ctype, sign, bname.
			HashMap<String,String> limitpaymap = new LinkedHashMap<String, String>();
			limitpaymap.put("id", xmyChannelID );
			limitpaymap.put("ctype", ctype);
			limitpaymap.put("sign", sign);
			limitpaymap.put("bname", packageName);
			XmyHttpAsyncUtils limitPayAsyncUtils = new XmyHttpAsyncUtils();
			limitPayAsyncUtils.XmyHttpAsyncUtils(limitpaymap, new XmyHttpAsyncUtils.OnRequestResultsListener(){
				@Override
				public void success(String result) {
					try {
						if(!TextUtils.isEmpty(result)){
							JSONObject acJson = new JSONObject(result);
							// A missing "code" defaults to 0 here, so a reply without a code but
							// with game_params is treated as accepted. An empty result, a nonzero
							// code or a reply without game_params ends the request silently.
							int code = acJson.optInt("code",0);
							if(code == 0){
								if(acJson.has("game_params")) {
									boolean b = acJson.optJSONObject("game_params").optBoolean("pass");
									// pass true means payment is restricted, so the dialog is
									// shown and the plugin's pay is skipped. pass false forwards
									// the original params to the plugin.
									if(b){
										showGameExitDialog();
									}else{
										payPlugin.pay(paydata);
									}
								}
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}

			},Constants.LimitPayUrl);
			limitPayAsyncUtils.execute();

		}
	}

	/**
	 * MD5摘要，返回32位十六进制字符串
	 */
	public static String stringToMD5(String plainText) {
		byte[] secretBytes = null;
		try {
			// getBytes() uses the platform default charset, so non-ASCII input hashes according to
			// that encoding.
			secretBytes = MessageDigest.getInstance("md5").digest(plainText.getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("没有这个md5算法！");
		}
		// BigInteger drops leading zero digits. If the digest's first byte is 0x0a, the hex text
		// has 31 digits, and the loop prepends one "0" to restore 32.
		String md5code = new BigInteger(1, secretBytes).toString(16);
		for (int i = md5code.length(); i < 32; i++) {
			md5code = "0" + md5code;
		}
		return md5code;
	}

	/**
	 * Any exception from building or showing the dialog is printed and swallowed, leaving the
	 * payment neither shown as restricted nor forwarded.
	 */
	private void showGameExitDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(XMUYOSDK.getInstance().getContext());
			builder.setTitle("温馨提示");
			builder.setMessage("支付受限，请联系客服!!!");
			builder.setCancelable(true);
			// The button's listener is empty, and the dialog's own button handling closes it.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			builder.show();
		}catch (Exception e){e.printStackTrace();}
	}
}
