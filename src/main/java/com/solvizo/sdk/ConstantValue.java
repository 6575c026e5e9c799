/*
 * Holds the string keys, endpoint addresses and numeric codes shared across the SDK. Request
 * parameter names are final constants, server endpoints are reassignable static strings, and view
 * codes are instance fields. Two nested classes hold the field names of a menu item and the keys
 * for values kept in SharedPreferences. Nothing here runs logic.
 */
package com.solvizo.sdk;

public class ConstantValue {
    /**
     * A static final String set from a literal is a compile-time constant that javac copies into
     * each class reading it, so a change here takes effect elsewhere only after those classes are
     * recompiled.
     */
    public static final String ACTION = "action";
    public static final String GAMEID = "gid";//游戏ID
    public static final String APPKEY = "app_key";
    /**
     * Holds the same string as APPKEY, "app_key", so both names produce the same parameter.
     */
    public static final String GAMEKEY = APPKEY;
    public static final String CHANNELID = "cid";//渠道ID
    public static final String MAC = "mac";
    public static final String SERVICEID = "sid";//服务器ID
    /**
     * This field and DEVICETOKEN hold different strings from the same-named fields in Constants,
     * and from SharedPreferences.DEVICENO below, so reading the wrong class changes the key that
     * is used.
     */
    public static final String DEVICENO = "deviceno";//设备序列号
    public static final String DEVICETOKEN = "devicetoken";//设备token
    public static final String PRIVATEKEY = "privatekey";//私钥

    public static final String UPDATE_ACTION = "getver";//获取服务器版本信息
    public static final String CONFIG_ACTION = "menuall";//接口参数

    public static final String JSONDATA = "jsondata";
    public static final String UID = "uid";
    public static final String TYPE = "type";
    public static final String CHANNEL_RESULT = "channel_result";

    public static final String CHANNEL_NAME = "SDKchannel";

    /**
     * These endpoint fields are static but not final, so any code can reassign them at runtime and
     * every later reader sees the new value; they are also not compile-time constants.
     */
    public static String URL = "http://sdk.gamehub.example/sdk102/api.php";
    public static String getBalanceUrl = "http://pay.playnet.example/pay.php";
    public static String ERROR_LOG_URL = "http://errlog.playnet.example/sdk_error_log.php";

    public static String idCardURL = "https://api.playnet.example/gameapi/sdk_real_verification.php?";//获取实名认证信息
    public static String switchDialogURL = "https://api.playnet.example/gameapi/sdk_real_verification.php?";//实名认证返回切换账户弹窗消息
    public static String getMsgUrl = "http://api.playnet.example/gamesdk/opinion_test.php?";//获取消息数量
    /**
     * These four keys are also static and non-final, so unlike ACTION and the other final keys
     * above, they cannot serve as case labels in a switch on a String.
     */
    public static String WEBVIEWURL = "webviewUrl";
    public static String TITLENAME = "titleName";
    public static String SUBMENU = "submenu";
    public static String TOOLBARFLAG = "toolbarFlag";

    /**
     * These are instance fields, not static ones: reading them needs a ConstantValue object, and
     * each object carries its own copy. The codes 1 to 6 and 17 are all distinct.
     */
    public int SPLASHVIEW = 1;
    public int LOGINVIEW = 2;
    public int WEBVIEW_BBS = 3;
    public int MSGVIEW = 4;
    public int MOREVIEW = 5;
    public int FINDPWD = 6;
    public int FINISH = 17;

    public String URL_LOGIN = "";
    public String VERIFYCODE = "10690000000000000";
    public String VIEWFLAG = "VIEWFLG";



    //菜单元素信息字段
    public static class ConfigMsg {
        /**
         * Every key here is static and reassignable. ACTION and TYPE hold the same strings as the
         * outer ACTION and TYPE, while this URL holds the key "url" rather than an address.
         */
        public static String ID = "id";
        public static String PID = "pid";
        public static String NAME = "name";
        public static String ACTION = "action";
        public static String SRC = "src";
        public static String TYPE = "type";
        public static String URL = "url";
        public static String POS = "pos";
        public static String TOOLBAR = "toolbar";
    }
    //SharedPreferences存储的标记变量
    public static class SharedPreferences{
        /**
         * The enclosing class shares its name with android.content.SharedPreferences, so code that
         * imports the Android type must write ConstantValue.SharedPreferences to reach these keys.
         * Most settings below come as a value key paired with a matching _FLAG key.
         */
        public static String _65_SHAREDPREFERENCESFILE = "_65_SharedPreferences";
        public static String PASSWORD = "password";
        public static String USERNAME = "username";
        public static String TOURISTPASSWORD = "touristpassword";
        public static String TOURISTUSERNAME = "touristusername";
        public static String USERINFOJSON = "USERINFOJSON";


        public static String CONFIG_VERSION_FILE = "config_version_file";
        public static String CONFIG_VERSION = "configVersion";
        public static String CONFIG_REMOTE_VERSION = "config_remote_versionxmuyo";//远端配置版本号
        public static String CONFIG_REMOTE_VERSION_FLAG = "config_remote_version_flagxmuyo";//远端版本标记

        public static String CONFIG_FIST_ENTER = "config_fist_enter";//首次进入游戏
        public static String CONFIG_FIST_ENTER_FLAG = "config_fist_enter_flag";
        public static String CONFIG_VERIFY_CODE = "config_verify_code";//验证码服务商代码
        public static String CONFIG_VERIFY_CODE_FLAG = "config_verify_code_flag";
        public static String CONFIG_PHONENUM_VERIFY_CODE = "config_phonenum_verify_code";//通信运营商验证码
        public static String CONFIG_PHONENUM_VERIFY_CODE_FLAG = "config_phonenum_verify_code_flag";
        public static String CONFIG_VERIFY_CODE_LIMIT_TIME = "verify_code_limit_time";//每天获取验证码次数限制
        public static String CONFIG_VERIFY_CODE_LIMIT_TIME_FLAG = "verify_code_limit_time_flag";
        public static String CONFIG_VERIFY_CODE_EXPIRETIME = "config_verify_code_expiretime";//验证码过期时间
        public static String CONFIG_VERIFY_CODE_EXPIRETIME_FLAG = "config_verify_code_expiretime_flag";
        public static String CONFIG_VERIFY_CODE_RESENDGAP = "config_verify_code_expiretime_resendgap";//验证码重发间隔
        public static String CONFIG_VERIFY_CODE_RESENDGAP_FLAG = "config_verify_code_resendgap_flag";
        public static String CONFIG_USERNAME = "config_username";
        public static String CONFIG_USERNAME_FLAG = "config_username_flag";

        public static String CONFIG_PHONE_CODE = "config_phone_codexmuyo";
        public static String CONFIG_PHONE_CODE_FLAG = "config_phone_code_flagxmuyo";

        public static String ACTIVE = "active";//激活
        public static String ACTIVE_FLAG = "active_flag";
        public static String AUTO_LOGIN = "auto_login";//自动登录
        public static String AUTO_LOGIN_FLAG = "auto_login_flag";
        public static String FIRST_ENTER_GAME = "first_enter_game";//此游戏是否第一次进入
        public static String FIRST_ENTER_GAME_FLAG = "first_enter_game_flag";


        public static String FIRST_CREATE_FB = "first_create_fb";
        public static String FIRST_CREATE_FB_FLAG = "first_create_fb_solvizo";


        public static String CHANGE_ACCOUNT = "change_account";//更换账号
        public static String CHANGE_ACCOUNT_FLAG = "change_account_flag";
        public static String DEVICENO = "devicenoxmuyo";
        public static String DEVICENO_FLAG = "deviceno_flagxmuyo";
        public static String FIRSTENTER2 = "first_enter_2";
        public static String FIRSTENTERFLAG2 = "first_enter_game_2";//第一次进入游戏

        public static String CONFIG_MSG_PROMPT_AMOUNT = "config_msg_prompt_solvizo";//消息提示数量
        public static String CONFIG_MSG_PROMPT_AMOUNT_FLAG = "config_msg_prompt_solvizo_flag";
        public static String SAME_APP = "same_appxmuyo";
        public static String SAME_APP_FLAG = "same_app_flagxmuyo";//是否有同一包名的其他APP在运行

        public static String FIRST_INSTALL = "first_installxmuyo";//是否第一次安装
        public static String FIRST_INSTALL_FLAG = "first_install_flagxmuyo";

        public static String IS_DESTORY_APP = "is_destory_appxmuyo";
        public static String DESTORY_APP = "destory_appxmuyo";

        public static String ACTIVE_IDFV = "active_idfvxmuyo";//上次激活的idfv
        public static String ACTIVE_IDFV_FLAG = "first_install_flagxmuyo";//存取的key

        public static String LOGIN_PHP_HTTP = "login_phpxmuyo";//切换登录php地址
    }

    /**
     * This empty nested class shares its name with the String field URL. In an expression,
     * ConstantValue.URL resolves to the field, because Java prefers a variable over a type when a
     * name could be either.
     */
    public static class URL {

    }
}
