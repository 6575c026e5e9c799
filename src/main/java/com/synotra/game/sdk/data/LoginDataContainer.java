package com.synotra.game.sdk.data;

import android.app.Activity;

import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.code.impl.MD5Encode;
import com.synotra.game.sdk.data.bean.FloatingItemInfo;
import com.synotra.game.sdk.data.bean.LoginHistory;
import com.synotra.game.sdk.util.UserCookies;
import com.synotra.game.sdk.util.Utils;
import com.synotra.game.sdk.util.data.SdkData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The logged-in user's data. On a successful login reply (status 1) a login screen calls
 * {@code String msg = LoginDataContainer.getInstance().onLoginSuccess(activity, result, password);}
 * and then {@code listener.callBack(210, msg)}. onLoginSuccess reads the reply's "token", "userId",
 * "userName", optional "floatingList" ([{icon,name,linkUrl}]) and "authWindowsFlag"; it marks the
 * user logged in in UserCookies, stores the token and floating items here, keeps the account in
 * the login history (password coded with the device id; skipped when password is null) and returns
 * the 210 message {"token":..,"userId":..}.
 */
public class LoginDataContainer {

    private static final LoginDataContainer INSTANCE = new LoginDataContainer();
    private String mUserToken;
    private String mUserId;
    private List<FloatingItemInfo> mFloatingItemList;

    public static LoginDataContainer getInstance() {
        return INSTANCE;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public List<FloatingItemInfo> getFloatingItemList() {
        return mFloatingItemList;
    }

    public String onLoginSuccess(Activity activity, Map<String, ?> result, String password) {
        mUserToken = String.valueOf(result.get("token"));
        mUserId = String.valueOf(result.get("userId"));
        String account = result.get("userName") == null ? mUserId : result.get("userName").toString();
        Object items = result.get("floatingList");
        if (items instanceof List) {
            List<FloatingItemInfo> list = new ArrayList<>();
            for (Object o : (List<?>) items) {
                Map<?, ?> m = (Map<?, ?>) o;
                FloatingItemInfo info = new FloatingItemInfo();
                info.setIcon(String.valueOf(m.get("icon")));
                info.setName(String.valueOf(m.get("name")));
                info.setLinkUrl(String.valueOf(m.get("linkUrl")));
                list.add(info);
            }
            mFloatingItemList = list;
        }
        if (result.get("authWindowsFlag") != null) {
            SdkData.authWindowsFlag = Integer.parseInt(result.get("authWindowsFlag").toString());
        }
        UserCookies.getInstance(activity).login(account);
        if (password != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            String coded = new MD5Encode().authEncode(password, Utils.getInstance().getDeviceId(activity));
            new LoginHistoryService(activity).save(new LoginHistory(mUserId, account, coded, null, null, time));
        }
        Map<String, String> msg = new HashMap<>();
        msg.put("token", mUserToken);
        msg.put("userId", mUserId);
        return new JsonObjectCoder().encode(msg, null);
    }

    /** Forgets the logged-in user (channel logout). */
    public void clear(Activity activity) {
        mUserToken = null;
        mUserId = null;
        mFloatingItemList = null;
        UserCookies.getInstance(activity).logout();
    }
}
