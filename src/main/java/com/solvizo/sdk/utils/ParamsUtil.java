/*
 * Builds the parameter maps for the SDK's server requests: activation, login, pay, order trade and
 * pay limit. Each builder except LimitPay fills a LinkedHashMap with an action plus request fields
 * and passes it to initMap. initMap adds common device and game fields, a JSON blob of phone
 * details, and a sign that encryption computes from the action, every other value in key order,
 * and the PrivateKey parameter. The returned map keeps the caller's fields first in insertion
 * order, followed by any new keys in sorted order.
 */
package com.solvizo.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.solvizo.sdk.SDKParams;
import com.solvizo.sdk.XMUYOSDK;
import com.solvizo.sdk.XMUYOSDKAdapter2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ParamsUtil {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<String, String> LimitPay(String id, String ctype, String sign, String bname) {
        Map<String, String> params = new LinkedHashMap();
        params.put("id", id);
        params.put("ctype", ctype);
        params.put("sign", sign);
        params.put("bname", bname);
        return params;
    }

    public static Map<String, String> activeMap(String aid,SDKParams params) {

        HashMap<String, String> map = new LinkedHashMap<>();
        String action = "active";
        SignCheck signCheck = new SignCheck(XMUYOSDK.getInstance().getContext());
        String SHA1 = signCheck.getCertificateSHA1Fingerprint();
        map.put("action", action);
        map.put("sha1_sign", SHA1);
        map.put("aid", params.getString("aid"));
        map.put("adtype", params.getString("ad_type"));
        map.put("cps_id", params.getString("cpsid"));
        map.put("android_id", Phoneuitl.getAndroidId(XMUYOSDK.getInstance().getContext()));
        map.put("equipmentidfv",
                SharedPreferencesHelper.getInstance().getActiveIdfv(XMUYOSDK.getInstance().getContext()));
        // initMap overwrites equipmentid with the cached device id from SharedPreferencesHelper,
        // so only this key's position in the map comes from this line.
        map.put("equipmentid", XMUYOSDKAdapter2.devicetoken);
        initMap(map,XMUYOSDK.getInstance().getContext(),params);
        return map;
    }

    /**
     * Ad fields come from XMUYOSDKAdapter2 statics, unlike the two-argument overload, and the
     * common fields come from getSDKParams.
     */
    public static Map<String, String> loginMap(String channel_result) {
        HashMap<String, String> map = new LinkedHashMap<>();
        String action = "login";
        map.put("action", action);
        map.put("adtype", XMUYOSDKAdapter2.ad_type);
        map.put("cps_id", XMUYOSDKAdapter2.cpsId);
        map.put("aid", XMUYOSDKAdapter2.aid);
        map.put("equipmentidfv",
                SharedPreferencesHelper.getInstance().getActiveIdfv(XMUYOSDK.getInstance().getContext()));
        map.put("equipmentid", XMUYOSDKAdapter2.devicetoken);
        map.put("channel_result", channel_result);
        initMap(map,XMUYOSDK.getInstance().getContext(),XMUYOSDK.getInstance().getSDKParams());
        return map;
    }

    /**
     * 支付接口
     *
     * @param orderId
     * @param order_money
     * @param roleid
     * @param rolename
     * @param ext
     * @param params
     * @return 带签名的支付参数
     */
    public static Map<String, String> payMap(String orderId, String order_money,
                                             String roleid, String rolename,String ext,SDKParams params) {
        HashMap<String, String> map = new LinkedHashMap<>();
        String action = "pay";
        map.put("action", action);
        map.put("adtype", params.getString("ad_type"));
        map.put("cps_id", params.getString("cpsid"));
        map.put("aid", params.getString("aid"));
        map.put("equipmentidfv",
                SharedPreferencesHelper.getInstance().getActiveIdfv(XMUYOSDK.getInstance().getContext()));
        map.put("equipmentid", XMUYOSDKAdapter2.devicetoken);
        // c_uid is the channel user id that the login flow stores via setChannelUserId.
        map.put("c_uid", XMUYOSDK.getInstance().getChannelUserId());
        map.put("cp_order_id", orderId);
        map.put("order_money", order_money);
        map.put("roleid", roleid);
        map.put("rolename", rolename);
        map.put("ext", ext);//应用自定义
        initMap(map,XMUYOSDK.getInstance().getContext(),params);
        return map;
    }

    /**
     * When AsynTaskDelegateBase passes getcpxySDKParams, the ad fields, CID, GameID and ctype come
     * from that object, but encryption still reads PrivateKey from getSDKParams.
     */
    public static Map<String, String> loginMap(String channel_results,SDKParams params) {
        HashMap<String, String> map = new LinkedHashMap<>();
        String action = "login";
        map.put("action", action);
        map.put("adtype", params.getString("ad_type"));
        map.put("cps_id", params.getString("cpsid"));
        map.put("aid", params.getString("aid"));
        map.put("equipmentidfv",
                SharedPreferencesHelper.getInstance().getActiveIdfv(XMUYOSDK.getInstance().getContext()));
        map.put("equipmentid", XMUYOSDKAdapter2.devicetoken);
        map.put("channel_result", channel_results);
        initMap(map,XMUYOSDK.getInstance().getContext(),params);
        return map;
    }

    public static Map<String, String> orderTrade(String channel_result) {
        HashMap<String, String> map = new LinkedHashMap<>();
        String action = "orderTrade";
        map.put("action", action);
        map.put("channel_result", channel_result);
        initMap(map,XMUYOSDK.getInstance().getContext(),XMUYOSDK.getInstance().getSDKParams());
        return map;
    }

    /**
     * 补充公共参数和设备信息，并按键排序计算签名
     *
     * @param map
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static HashMap initMap(HashMap<String, String> map, Activity context, SDKParams params) {
        // action is kept out of the sorted map so it prefixes the signature instead of being
        // sorted in. If map has no action key, action stays null and the signed text starts with
        // "null".
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        String action = null;
        for (String key : map.keySet()) {
            if (key.equals("action")) {
                action = map.get(key);
                continue;
            }
            treeMap.put(key, map.get(key));
        }
        // These common fields overwrite any caller value with the same key; type is always "1".
        String cid = params.getString("CID");
        String deviceno = SharedPreferencesHelper.getInstance().getEquimentIdfaORimei(context);
        String devicetoken = SharedPreferencesHelper.getInstance().getActiveIdfv(XMUYOSDK.getInstance().getContext());
        String gid = params.getString("GameID");
        treeMap.put("cid", cid);
        treeMap.put("equipmentid", deviceno);
        treeMap.put("equipmentidfv", devicetoken);
        treeMap.put("gid", gid);
        treeMap.put("ctype", params.getString("ctype"));
        treeMap.put("cver", XMUYOSDKAdapter2.cver);
        treeMap.put("type", "1");
        // 设备信息
        String jsondata = "";
        JSONObject json = new JSONObject();
        try {
            json.put("phone_ip", Phoneuitl.getIpAddress(context));
            json.put("isRealPhone", Phoneuitl.checkIsRunningInEmulator(context) ? "notRealPhone" : "isRealPhone");
            json.put("phone_provider_name", Phoneuitl.getProvidersName(context));
            json.put("mac", Phoneuitl.getLocalMacAddress(context));
            json.put("phone_model", Phoneuitl.getPhoneModel());
            json.put("phone_manufacturer", Phoneuitl.getPhoneManufacturer());
            json.put("phone_version", Phoneuitl.getSystemVersion());
            json.put("phone_resolution", Phoneuitl.getDisplayScreenResolution(context));
            json.put("versionName", OtherUtil.getVersionName(context));
            json.put("versionCode", OtherUtil.getVersionCode(context));
            jsondata = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // jsondata is added before signing, so the device JSON text is part of the signed string.
        treeMap.put("jsondata", jsondata);

        // sign is computed from every entry already in treeMap and only then added, so it never
        // covers itself.
        treeMap.put("sign", encryption(action, treeMap, context));
        for (String key : treeMap.keySet()) {
            map.put(key, treeMap.get(key));
        }
        return map;
    }

    /**
     * 以action开头，用&拼接各值，末尾加私钥后取MD5
     *
     * @return 小写MD5签名
     */
    public static String encryption(String action, TreeMap<String, String> map, Context context) {
        // Values are joined in key order without their keys. For action "pay" and entries {a=1,
        // b=2}, the hashed text is "pay&1&2" followed directly by the private key with no
        // separator; a null value contributes the text "null".
        String privatekey = XMUYOSDK.getInstance().getSDKParams().getString("PrivateKey");
        for (String key : map.keySet()) {
            action += "&" + map.get(key);
        }
        action += privatekey;
        return MD5Util.getMd5toLowerCase(action);
    }


}
