/*
 * Holds the user profile parsed from a login JSON response and keeps one shared instance in a
 * static field, reached through getInstance or getModel. setUserModel replaces that shared
 * instance by parsing a JSON string, clearUser drops it, and isLogin checks it for a non-empty
 * token. Builder copies the response's data object into fields, including the server history list,
 * an optional actual login user and an optional menu. The purse coin and phone binding setters
 * notify registered observers.
 */
package com.calvera.sdk.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * model数据 唯一实例
 */
public class UserModel extends Observable {

    /**
     * getModel returns this reference as it is and may give null, while getInstance creates an
     * empty instance when none exists.
     */
    private static UserModel model;
    /**
     * Set by the latest setUserModel call. Builder uses it when the response has no new_user key.
     */
    private static String newUser;

    /**
     * Builder appends to this list, so parsing twice into one instance keeps the earlier entries.
     */
    private ArrayList<HistoryGameServer> historys = new ArrayList<HistoryGameServer>();

    private int code;
    private String login_account;  // 登陆账号
    private int is_adult;   // 是否成人
    private String last_login_ip;  //上次登录ip
    private String last_login_time; // 上次登录时间

    private int vip; //vip等级
    private int phone_bind; //是否绑定手机
    private int idcard_bind; //是否绑定身份证
    private int coin;

    private int point;
    private int vip_deep;
    private int vip_exp;
    private int vip_upper;
    private String header;
    private String msg;
    private String token;
    private String deviceno;
    private int new_msg_num;
    private int new_gift_num;
    private String uid;
    private String SmallUid;
    private String SmallToken;
    private String SmallUsername;
    private String SmallDispalyame;
    private String showVoucherRechargeMenu;
    private String new_user;
    private String pursecoin;

    public String getNew_user() {
        return new_user;
    }

    public static UserModel getModel() {
        return model;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }

    public String getPursecoin() {
        return pursecoin;
    }

    public void setPursecoin(String pursecoin) {
        this.pursecoin = pursecoin;
        // setChanged must come first, or notifyObservers delivers nothing. setPhoneBind follows
        // the same order.
        super.setChanged();
        super.notifyObservers();
    }

    public static UserModel getInstance() {
        if (model == null) model = new UserModel();
        return model;
    }

    public UserModel() {
    }

    /**
     * Sets only the account, and every other field keeps its default.
     */
    public UserModel(String login_account) {
        super();
        this.login_account = login_account;
    }

    /**
     * Parse failures are absorbed inside Builder, so this constructor never reports them to the
     * caller.
     */
    public UserModel(JSONObject json) {
        super();
        Builder(json);
    }

    /**
     * Reads code from the top level and every other field from the data object. Any exception,
     * such as a missing data object, is printed and stops parsing, leaving the later fields at
     * their defaults. The instance is returned either way.
     */
    public UserModel Builder(JSONObject json) {
        try {
            code = json.optInt("code");
            JSONObject data = json.optJSONObject("data");
            JSONObject actual_login_user = null;
            JSONObject menu = null;

            // A key that is present but holds a non-object value still leaves the variable null.
            if (data.has("actual_login_user")) {
                actual_login_user = data.optJSONObject("actual_login_user");
            }

            if (data.has("menu")) {
                menu = data.optJSONObject("menu");
            }


            // optString and optInt give an empty string and 0 for missing keys, so absent fields
            // do not throw here.
            login_account = data.optString("LOGIN_ACCOUNT");

            is_adult = data.optInt("IS_ADULT");
            last_login_ip = data.optString("LAST_LOGIN_IP");
            last_login_time = data.optString("LAST_LOGIN_TIME");

            JSONArray historyGameServers = data.optJSONArray("HISTORY_GAME_SERVER");
            if (historyGameServers != null) {
                int length = historyGameServers.length();
                if (length != 0) {
                    for (int i = 0; i < length; i++) {
                        HistoryGameServer server = new HistoryGameServer();
                        // A non-object entry makes serverJson null. The NullPointerException ends
                        // the loop and skips every field parsed after the history.
                        JSONObject serverJson = historyGameServers.optJSONObject(i);
                        server.game_pic = serverJson.optString("GAME_PIC");
                        server.game_name = serverJson.optString("GAME_NAME");
                        server.game_key = serverJson.optString("GAME_KEY");
                        server.game_id = serverJson.optString("GAME_ID");
                        server.sid = serverJson.optString("SID");
                        server.server_name = serverJson.optString("SERVER_NAME");
                        server.server_url = serverJson.optString("SERVER_URL");
                        server.hotsort = serverJson.optString("HOTSORT");
                        historys.add(server);
                    }
                }
            }

            vip = data.optInt("VIP");
            phone_bind = data.optInt("PHONE_BIND");
            idcard_bind = data.optInt("IDCARD_BIND");
            new_msg_num = data.optInt("NEW_MSG_NUM");
            new_gift_num = data.optInt("NEW_GIFT_NUM");
            coin = data.optInt("COIN");
            point = data.optInt("POINT");
            vip_deep = data.optInt("VIP_DEEP");
            vip_exp = data.optInt("VIP_EXP");
            vip_upper = data.optInt("VIP_UPPER");
            header = data.optString("HEADER");
            msg = data.optString("msg");
            deviceno = data.optString("deviceno");
            // Stored as text: PURSECOIN 120 becomes "120", and a missing key becomes "0".
            pursecoin = data.optInt("PURSECOIN") + "";
            token = data.optString("token");
            uid = data.optString("uid");

            // When there is no actual_login_user object, these four fields keep whatever values
            // they already had.
            if (actual_login_user != null) {
                SmallToken = actual_login_user.optString("token");
                SmallUid = actual_login_user.optString("uid");
                SmallUsername = actual_login_user.optString("username");
                SmallDispalyame = actual_login_user.optString("display_name");
            }
            if (menu != null) {
                // getString throws when the key is missing. The outer catch then skips the
                // new_user step below.
                showVoucherRechargeMenu = menu.getString("show_voucher_recharge_menu");
            }
            // 响应中没有 new_user 时沿用 setUserModel 传入的值
            if (data.has("new_user")) {
                // The numeric flag is kept as text, so new_user 1 becomes "1".
                new_user = String.valueOf(data.optInt("new_user"));
            } else {
                new_user = newUser;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIs_adult() {
        return is_adult;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getShowVoucherRechargeMenu() {
        return showVoucherRechargeMenu;
    }

    public void setShowVoucherRechargeMenu(String showVoucherRechargeMenu) {
        this.showVoucherRechargeMenu = showVoucherRechargeMenu;
    }

    public String getSmallToken() {
        return SmallToken;
    }

    public void setSmallToken(String smallToken) {
        SmallToken = smallToken;
    }

    public String getSmallUid() {
        return SmallUid;
    }

    public int getNewGiftNum() {
        return new_gift_num;
    }

    public int getNewMsgNum() {
        return new_msg_num;
    }

    public void setSmallUid(String smallUid) {
        SmallUid = smallUid;
    }

    public String getSmallUsername() {
        return SmallUsername;
    }

    public void setSmallUsername(String smallUsername) {
        SmallUsername = smallUsername;
    }

    public String getSmallDispalyame() {
        return SmallDispalyame;
    }

    public void setSmallDispalyame(String smallDispalyame) {
        SmallDispalyame = smallDispalyame;
    }

    public int getCode() {
        return code;
    }

    public int getIdcardBind() {
        return idcard_bind;
    }

    public int getPhoneBind() {
        return phone_bind;
    }

    public void setIdcardBind(int idcard_bind) {
        this.idcard_bind = idcard_bind;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public String getLogin_account() {
        return login_account;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public ArrayList<HistoryGameServer> getHistorys() {
        return historys;
    }

    public int getVip() {
        return vip;
    }

    public int getCoin() {
        return coin;
    }

    public int getPoint() {
        return point;
    }

    public int getVip_deep() {
        return vip_deep;
    }

    public int getVip_exp() {
        return vip_exp;
    }

    public int getVip_upper() {
        return vip_upper;
    }

    public String getHeader() {
        return header;
    }

    public String getMsg() {
        return msg;
    }


    public void setPhoneBind(int phoneBind) {
        phone_bind = phoneBind;
        super.setChanged();
        super.notifyObservers();
    }

    public void setJson(String json) {
        // Creates the shared instance only when none exists, and leaves an existing one as it is.
        if (model == null) model = new UserModel();
    }

    /**
     * 根据 json 重建用户实例
     *
     * @param json 字符串
     */
    public void setUserModel(String json, String newUser) {
        // Assigned before parsing so the constructor's Builder call can fall back to it.
        UserModel.newUser = newUser;
        UserModel userModel = null;
        // json must not be null because it is trimmed first. Blank text gives an empty instance,
        // whose null token makes isLogin false.
        if (TextUtils.isEmpty(json.trim())) {
            userModel = new UserModel();
        } else {
            try {
                userModel = new UserModel(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        UserModel.model = userModel;
    }

    @Override
    public String toString() {
        // History entries print through HistoryGameServer.toString. uid, idcard_bind, pursecoin
        // and the actual-login-user fields are not included.
        return "UserModel [code=" + code + ", login_account=" + login_account
                + ", is_adult=" + is_adult + ", last_login_ip="
                + last_login_ip + ", last_login_time=" + last_login_time
                + ", historys=" + historys + ", vip=" + vip + ", phone_bind="
                + phone_bind + ", coin=" + coin + ", point=" + point
                + ", vip_deep=" + vip_deep + ", vip_exp=" + vip_exp
                + ", vip_upper=" + vip_upper + ", header=" + header + ", msg="
                + msg + ", token=" + token + "]";
    }

    /**
     * 清除用户
     */
    public void clearUser() {
        // Clears only the static reference, and this object's own fields keep their values.
        model = null;
    }

    public boolean isLogin() {
        // Reads the shared instance, not this one. No instance (after clearUser or a failed
        // setUserModel) means not logged in.
        return UserModel.model != null && !TextUtils.isEmpty(UserModel.model.token);
    }

    /**
     * Its fields are filled only by Builder in the enclosing class.
     */
    class HistoryGameServer {
        private String game_pic;
        private String game_name;
        private String game_key;
        private String game_id;
        private String sid;
        private String server_name;
        private String server_url;
        private String hotsort;

        @Override
        public String toString() {
            return "HistoryGameServer [game_pic=" + game_pic + ", game_name="
                    + game_name + ", game_key=" + game_key + ", game_id="
                    + game_id + ", sid=" + sid + ", server_name="
                    + server_name + ", server_url=" + server_url + ", hotsort="
                    + hotsort + "]";
        }
    }


}
