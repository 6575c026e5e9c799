/*
 * Holds the SDK's shared constants: plugin type ids, request parameter names, server addresses,
 * menu field names, SharedPreferences file and key names, and event names. Most are static. The
 * login, pay and data-report addresses are computed once, when the class is first loaded. Each is
 * read from solvizo_url_config.properties through getUrlParams, using the Context GameSDK holds at
 * that moment, and falls back to a fixed address when its key is absent. The real-name
 * verification addresses are then built from the data-report address, so their values follow
 * whichever one was chosen.
 */
package com.calvera.sdk;

import com.calvera.sdk.bean.SDKParams;

public class ConstantValue {
    /**
     * 插件类型
     */
    public static final int PLUGIN_TYPE_USER = 1;
    /**
     * Like PLUGIN_TYPE_USER, these are type ids. PluginFactory.initPlugin looks a type id up in
     * the map filled from the type attribute of solvizo_plugin_config.xml, so an id here only
     * yields a plugin when the same number appears in that file.
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;

    //参数
    public static final String CHANNEL_NAME = "SDKchannel";//渠道名称
    /**
     * Key names rather than values. APPKEY and GAMEKEY hold the same text, so both name one key.
     */
    public static final String APPKEY = "app_key";
    public static final String GAMEKEY = "app_key";
    public static final String TYPE = "type";
    public static final String JSONDATA = "jsondata";
    public static final String CHANNELID = "cid";
    public static final String GAMEID = "gid";
    public static final String SERVICEID = "sid";
    public static final String UID = "uid";
    public static final String DEVICETOKEN = "devicetoken";
    public static final String DEVICENO = "deviceno";
    public static final String MAC = "mac";
    public static final String ISSHOWSMALLACCOUNT = "isshowsmallaccount";
    public static final String PRIVATEKEY = "privatekey";
    public static final String SMALLACCOUNTUID = "smallaccountuid";
    public static final String CHANNEL_RESULT = "channel_result";
    public static final String ACTION = "action";
    /**
     * 用于联网获取配置文件的参数
     */
    public static final String CONFIG_ACTION = "menuall";
    /**
     * 用于联网更新的参数
     */
    public static final String UPDATE_ACTION = "getver";

    /**
     * 登录路径
     */
    public static String URL = getUrlParams().contains("xyloginurl") ?
            getUrlParams().getString("xyloginurl") : "www.baidu.com";


    /**
     * 游戏内数据上报路径
     */
    public static String xyBuryingpointurl = getUrlParams().contains("xyBuryingpointurl") ?
            getUrlParams().getString("xyBuryingpointurl") : "https://channels.partner.example/apiunionchannels";


    /**
     * 游戏的支付
     */
    public static String XYPAYURL = getUrlParams().contains("xypayloginurl") ?
            getUrlParams().getString("xypayloginurl") : "www.baidu.com";

    /**
     * 获取游戏支付的横屏
     */
    public static  String XYPAYLANDSCAPEURL = getUrlParams().contains("xypaylandscapeloginurl")?
            getUrlParams().getString("xypaylandscapeloginurl") : "www.baidu.com";

    /**
     * sdk错误信息记录
     */
    public static  String ERROR_LOG_URL = "https://errorlog.vendor.example/sdk_error_log.php";

    /**
     * Like ERROR_LOG_URL, this is fixed in code rather than read from
     * solvizo_url_config.properties.
     */
    public static String getBalanceUrl = "https://pay-api.vendor.example/pay.php";

    /**
     * Static fields initialise in textual order, so this must stay below xyBuryingpointurl or it
     * would read null. It keeps the text up to and including the last slash: for an address ending
     * in /apiunionchannels, that segment is dropped and the slash kept, and the three paths below
     * are appended. With no slash at all, lastIndexOf gives -1, so substring(0, 0) yields an empty
     * string.
     */
    private static final String hostUrl = xyBuryingpointurl.substring(0,
            xyBuryingpointurl.lastIndexOf("/") + 1);// 主地址;

    /**
     * 上报用户信息的 扩展路径
     */
    public static String idCardURL = hostUrl
            + "api/common/1.0.0/real_verification/sdk/report_real_verification.php";

    /**
     * 查询用户信息
     */
    public static String checkIdCardURL = hostUrl
            + "api/common/1.0.0/real_verification/sdk/get_real_verification.php";

    /**
     * 获取配置的游戏时限
     */
    public static String getPalyTimeLimit = hostUrl
            + "api/common/1.0.0/real_verification/sdk/get_play_time_limit.php";

    /**
     * 用于获取平台信息的接口路径
     */
    public static String getMsgUrl = "https://api.vendor.example/sdk/opinion_test.php?";

    /**
     * These hold key names, not addresses. Unlike the fields near the top they are not final, so
     * any code can reassign them.
     */
    public static String WEBVIEWURL = "webviewUrl";
    public static String PAYORDERID = "payOrderID";

    //子菜单
    public static String SUBMENU = "submenu";
    //工具栏
    public static String TOOLBARFLAG = "toolbarFlag";

    /**
     * Inside ConstantValue the simple name URL refers both to this class and to the static String
     * field. Where an expression is expected, Java resolves it to the field.
     */
    public static class URL {
    }

    public static class ConfigMsg {
        /**
         * 菜单中各项的字段名称
         */
        public static String ID = "id";
        public static String PID = "pid";
        public static String NAME = "name";
        /**
         * ACTION, TYPE and URL repeat names of ConstantValue's own fields. Inside this class the
         * simple names mean these, so other code must qualify them with ConfigMsg to reach them.
         */
        public static String ACTION = "action";
        public static String SRC = "src";
        public static String TYPE = "type";
        public static String URL = "url";
        public static String POS = "pos";
        public static String TOOLBAR = "toolbar";
    }

    /**
     * This class shares its simple name with android.content.SharedPreferences, so a file that
     * imports both must fully qualify one of them.
     */
    public static class SharedPreferences {
    	/**
    	 * This is one of two file names here, the other being CONFIG_VERSION_FILE. The remaining
    	 * fields are key names inside such files.
    	 */
    	public static String _65_SHAREDPREFERENCESFILE = "_65_SharedPreferences";
        public static String PASSWORD = "password";
        public static String USERNAME = "username";
        public static String TOURISTPASSWORD = "touristpassword";
        public static String TOURISTUSERNAME = "touristusername";
        public static String USERINFOJSON = "USERINFOJSON";//用户登录信息的json串


        /**
         * 用于存储配置文件（SDK初始化获取）的数据配置文件
         */
        public static String CONFIG_VERSION_FILE = "config_version_file";
        /**
         * 用于存储上次获取的配置文件的版本号
         */
        public static String CONFIG_VERSION = "configVersion";

        //用于存储更新提示内容
        public static String CONFIG_REMOTE_VERSION = "config_remote_version";

        /**
         * Most keys come in pairs, a value key and a matching _FLAG key. They are plain strings,
         * so changing one leaves data stored under the old text unread.
         */
        public static String CONFIG_REMOTE_VERSION_FLAG = "config_remote_version_flag";

        //启动游戏是否是第一次进入的标志
        public static String CONFIG_FIST_ENTER = "config_fist_enter";

        public static String CONFIG_FIST_ENTER_FLAG = "config_fist_enter_flag";

        //验证码
        public static String CONFIG_VERIFY_CODE = "config_verify_code";

        public static String CONFIG_VERIFY_CODE_FLAG = "config_verify_code_flag";

        //手机编码验证码
        public static String CONFIG_PHONENUM_VERIFY_CODE = "config_phonenum_verify_code";

        public static String CONFIG_PHONENUM_VERIFY_CODE_FLAG = "config_phonenum_verify_code_flag";

        //验证次数
        public static String CONFIG_VERIFY_CODE_LIMIT_TIME = "verify_code_limit_time";

        public static String CONFIG_VERIFY_CODE_LIMIT_TIME_FLAG = "verify_code_limit_time_flag";

        //验证码有效时效
        public static String CONFIG_VERIFY_CODE_EXPIRETIME = "config_verify_code_expiretime";

        public static String CONFIG_VERIFY_CODE_EXPIRETIME_FLAG = "config_verify_code_expiretime_flag";

        public static String CONFIG_VERIFY_CODE_RESENDGAP = "config_verify_code_expiretime_resendgap";

        //变更验证码时效
        public static String CONFIG_VERIFY_CODE_RESENDGAP_FLAG = "config_verify_code_resendgap_flag";

        //用户名
        public static String CONFIG_USERNAME = "config_username";

        public static String CONFIG_USERNAME_FLAG = "config_username_flag";

        //国家码
        public static String CONFIG_PHONE_CODE = "config_phone_code";

        public static String CHAIL_USER_ID_FLAG = "chail_user_id_flagxmuyo";  //客户渠道标识

        public static String ACTIVE = "active";

        public static String ACTIVE_FLAG = "active_flag";

        public static String AUTO_LOGIN = "auto_login";//登录后自动登录

        public static String AUTO_LOGIN_FLAG = "auto_login_flag";

        public static String FIRST_ENTER_GAME = "first_enter_game";//启动游戏是否是第一次进入的标志

        public static String FIRST_ENTER_GAME_FLAG = "first_enter_game_flag";

        public static String FIRST_CREATE_FB = "first_create_fb";//建立悬浮按钮

        public static String FIRST_CREATE_FB_FLAG = "first_create_fb_flag";

        public static String CHANGE_ACCOUNT = "change_account";//切换账号

        public static String CHANGE_ACCOUNT_FLAG = "change_account_flag";

        public static String DEVICENO = "deviceno";

        public static String DEVICENO_FLAG = "deviceno_flag";

        public static String FIRSTENTER2 = "first_enter_2";

        public static String FIRSTENTERFLAG2 = "first_enter_game_2";

        public static String CONFIG_MSG_PROMPT_AMOUNT = "config_msg_prompt_solvizo";

        public static String CONFIG_MSG_PROMPT_AMOUNT_FLAG = "config_msg_prompt_solvizo_flag";

        public static String SAME_APP = "same_appxmuyo";

        public static String SAME_APP_FLAG = "same_app_flagxmuyo";

        public static String FIRST_INSTALL = "first_installxmuyo";//是否首次安装

        public static String FIRST_INSTALL_FLAG = "first_install_flagxmuyo";//安装标志

        public static String ACTIVE_IDFV = "active_idfvxmuyo";

        public static String ACTIVE_IDFV_FLAG = "first_install_flagxmuyo";

        public static String USERRREALNAMECODE = "user_real_name_3xmuyo";

    }

    /**
     * Event names used as plain strings. In two cases the value differs from the field name
     * (closeeven_regist_meum_three_icon holds loginselect, and quick_login holds quicklogin), so
     * trace these by value, not by field name.
     */
    public static class Even {
        public static String even_phone_regist_1step = "even_phone_regist_1step";

        public static String closeeven_regist_meum_three_icon = "closeeven_regist_meum_loginselect";

        public static String closeeven_regist_meum_quick_login = "closeeven_regist_meum_quicklogin";

        public static String even_phone_regist_2step = "even_phone_regist_2step";

        public static String even_phone_regist_3step = "even_phone_regist_3step";

        public static String even_phone_regist_codeSendSussec = "even_phone_regist_codeSendSussec";

        public static String even_phone_regist_click_getCodeButton = "even_phone_regist_click_getCodeButton";
    }


    /**
     * Unlike everything above, these are instance fields. Reading them needs a ConstantValue
     * object, and each object carries its own copy.
     */
    public String VERIFYCODE = "10690000000000000";

    /**
     * View ids. FINISH is 17, while the others run from 1 to 6.
     */
    public  int SPLASHVIEW = 1;
    public  int LOGINVIEW = 2;
    public  int WEBVIEW_BBS = 3;
    public  int MSGVIEW = 4;
    public  int MOREVIEW = 5;
    public  int FINDPWD = 6;
    public  int FINISH = 17;

    public String VIEWFLAG = "VIEWFLG";
    public String URL_LOGIN = "";


    /**
     * Builds new SDKParams from solvizo_url_config.properties on every call, with nothing cached.
     * Each field above that uses it calls it twice, once to test the key and once to read it.
     */
    public static SDKParams getUrlParams() {
        // Uses the Context GameSDK holds at call time, with no check here. During the static
        // initialisers above, that is whatever GameSDK held when ConstantValue first loaded.
        return PluginFactory.getInstance().getUrlSDKParams(GameSDK.getInstance().getContext());
    }
}
