/*
 * Collects the plugin type codes that the plugin interfaces adopt as their PLUGIN_TYPE, along with
 * request parameter names and reassignable endpoint addresses.
 */
package com.solvizo.sdk;

public class Constants {
    /**
     * The codes run from 1 to 9 with no gaps or repeats. ISolvizoPay, IPush, IShare, IAnalytics
     * and IDownload copy 2, 3, 4, 5 and 6, so a new code must not reuse a taken value.
     */
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PLUGIN_TYPE_TOUTIAOADPLATFROM = 7;
    public static final int PLUGIN_TYPE_KUAISHOUADPLATFROM = 8;
    public static final int PLUGIN_TYPE_GUANGDIANTONGADPLATFROM = 9;


    public static final String ACTION = "action";
    public static final String GAMEID = "gid";//游戏ID
    public static final String CHANNELID = "cid";//渠道ID
    public static final String MAC = "mac";
    public static final String SERVICEID = "sid";//服务器ID
    /**
     * These parameter names differ from the strings held by the same-named DEVICENO and
     * DEVICETOKEN in ConstantValue.
     */
    public static final String DEVICENO = "equipmentid";//设备序列号
    public static final String DEVICETOKEN = "equipmentidfv";//设备token
    public static final String APP_CVER = "cver";
    public static final String CTYPE = "ctype";
    public static final String APPID = "appid";
    public static final String PRIVATEKEY = "privatekey";//私钥
    public static final String JSONDATA = "jsondata";

    public static final String TYPE = "type";
    public static final String CHANNEL_RESULT = "channel_result";


    /**
     * URL holds the same address as ConstantValue.ERROR_LOG_URL; like the fields below it, it is
     * static and reassignable.
     */
    public static String URL = "http://errlog.playnet.example/sdk_error_log.php";
    public static String ERROR_LOG_PATH = "/GameSdk_merge/errorlog/";

    public static String LimitPayUrl = "http://union.channelhub.example/apiunionchannels/api/insuff.php";//支付限制
    public static String SingeUrl = "http://union.channelhub.example/apiunionchannels/api/limit.php";//登录限制
    public static String IsLoginUrl = "http://union.channelhub.example/apiunionchannels/api/login_limit.php";//是否允许登录
    public static String LimitNewlyAdded = "http://union.channelhub.example/apiunionchannels/api/reg_limit.php";//限制游戏新增
    public static String ReportingRoleData = "http://union.channelhub.example/apiunionchannels/api/roleInfo.php";//上报角色信息

}
