/*
 * Drives GameSDK through its public calls under Robolectric, against a GameServer started once for
 * the class, and checks both what reaches the ISdkListener and what the server's CalveraApi
 * records. NewProcess.start() runs before and after each test, and each test gets a fresh
 * Activity. Most tests first call init(), which returns only once the config and activation
 * replies have both arrived. quickRegisterAndLogin builds on init() by clicking through
 * LoginSelect's quick register. Later tests reuse the account name it returns to look up
 * server-side state such as tokens, phones and roles.
 */
package com.calvera.sdk;

import com.dalrarel.guopan.NewProcess;
import com.dalrarel.guopan.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvera.sdk.bean.GameData;
import com.calvera.sdk.bean.PayParams;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.interfaces.ISdkListener;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.MD5Util;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.dialog.LoginSelect;
import com.calvera.sdk.view.dialog.PayDialog;
import com.calvera.sdk.view.dialog.QuickLogin;
import com.calvera.sdk.view.dialog.SaveAccountDialog;
import com.solvizo.sdk.SOLVIZOApplication;

import gameserver.CalveraApi;
import gameserver.GameServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** GameSDK's calls as tortatecSdk makes them, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SOLVIZOApplication.class)
public class GameSDKTest {
    /**
     * Rebuilt for each test in freshSdk. It is the context for init, the dialogs, ResourceUtil id
     * lookups and the "deviceno" preferences.
     */
    private Activity activity;
    /**
     * Listener callbacks as short strings, in arrival order. The init test compares the whole list
     * to "[init 13]", so any extra callback fails it.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The UserModel handed to the most recent onLoginCallback. It stays null until a login
     * completes.
     */
    private UserModel loggedIn;

    /**
     * Records init, login, logout and registration callbacks and ignores the rest. The same
     * instance goes to both init and setSDKListener, so either registration path reaches events.
     */
    private final ISdkListener listener = new ISdkListener() {
        public void onInitCallback(int code, String data) { events.add("init " + code); }
        public void onLoginCallback(UserModel user) { loggedIn = user; events.add("login"); }
        public void onLogoutCallback(int code, String data) { events.add("logout " + code); }
        public void onSwitchAccountCallback() { }
        public void onPayCallback(String payInfo) { }
        public void onTTResightCallback() { events.add("register"); }
        public void onqueryAntiAddictionCallback(int code, String msg) { }
    };

    /**
     * Started once per class and never stopped here. Per-test isolation comes from
     * NewProcess.start(), not from the server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @Before
    public void freshSdk() throws Exception {
        // Resets before building the activity, so that this test's init, and not one from an
        // earlier test, is the first to report to a listener.
        resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Also after each test: the singletons (and the open account store) outlive a test class, and init reports to the first listener. */
    @After
    public void resetSingletons() throws Exception {
        NewProcess.start();
    }

    /**
     * Polls the condition through Waits.waitFor. On failure, the message shows the events heard so
     * far.
     */
    private void waitFor(BooleanSupplier condition) {
        Waits.waitFor(condition, () -> "events " + events);
    }

    /**
     * Registers the listener through both init and setSDKListener. The wait accepts either init 12
     * or init 13, and also needs getProtocolStr() to be set, which happens only after the
     * activation reply.
     */
    private void init() throws InterruptedException {
        GameSDK.getInstance().init(activity, "1001", listener);
        GameSDK.getInstance().setSDKListener(listener);
        // the config reply (init 13) and the activation reply (agreement text)
        waitFor(() -> (events.contains("init 13") || events.contains("init 12")) && GameSDK.getInstance().getProtocolStr() != null);
    }

    /** First login of a fresh install: LoginSelect's quick register, then the server login. */
    private String quickRegisterAndLogin() throws InterruptedException {
        // After init, login opens LoginSelect on a fresh install, since the account store is
        // empty.
        init();
        GameSDK.getInstance().login("1001");
        // Running the main looper's queued work shows the dialog that login posted, so
        // getLatestDialog can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select instanceof LoginSelect);
        ((CheckBox) select.findViewById(ResourceUtil.getId(activity, "agree_btn"))).setChecked(true);
        select.findViewById(ResourceUtil.getId(activity, "quick_register")).performClick();
        waitFor(() -> events.contains("login"));
        // Returns the account name the server generated, which keys CalveraApi.accounts in the
        // tests that follow.
        return loggedIn.getLogin_account();
    }

    /**
     * Exactly one callback is expected. The gid and agreement text come from the server's replies,
     * and a device-number flag must be written into the "deviceno" preferences.
     */
    @Test
    public void initReadsTheConfigAndReportsSuccess() throws Exception {
        init();
        assertEquals("[init 13]", events.toString());
        assertEquals("9001", GameSDK.getInstance().getGameID());
        assertEquals("<p>用户协议</p>", GameSDK.getInstance().getProtocolStr());
        assertFalse(activity.getSharedPreferences("deviceno", 0).getString("deviceno_flag", "").isEmpty());
    }

    /**
     * The first login must carry the server's token, new_user "1", a last-login record with
     * accountFlag 2 in UserDao, and a showing SaveAccountDialog. The second login goes through
     * QuickLogin and must return new_user "0".
     */
    @Test
    public void loginFillsUserModelAndTheStoreThatQuickLoginReads() throws Exception {
        String account = quickRegisterAndLogin();
        assertTrue(events.contains("register"));
        assertEquals(CalveraApi.accounts.get(account).token, loggedIn.getToken());
        assertEquals("1", loggedIn.getNew_user());
        UserBean stored = new UserDao().query("_LAST_LOGIN_FLAG", "1");
        assertEquals(account, stored.userName);
        assertEquals(2, stored.accountFlag);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SaveAccountDialog && d.isShowing()));

        // A returning user: login opens QuickLogin with the stored account, whose login logs in again.
        events.clear();
        GameSDK.getInstance().login("1001");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog quick = ShadowDialog.getLatestDialog();
        assertTrue(quick instanceof QuickLogin);
        assertEquals(account, ((TextView) quick.findViewById(ResourceUtil.getId(activity, "tv_account"))).getText().toString());
        android.view.View login = quick.findViewById(ResourceUtil.getId(activity, "login"));
        long t = android.os.SystemClock.uptimeMillis(); // CustomImageButton acts on touch
        // A DOWN then an UP at the same time and point, which is what CustomImageButton needs in
        // order to fire.
        login.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        login.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> events.contains("login"));
        assertEquals("0", loggedIn.getNew_user());
        assertEquals(CalveraApi.accounts.get(account).token, UserModel.getInstance().getToken());
    }

    /**
     * Only a dual account id is stored; UserDao holds no last-login user. login must then fall
     * back to LoginSelect rather than QuickLogin.
     */
    @Test
    public void aDualAccountIdWithNoLastLoginUserOpensLoginSelect() throws Exception {
        init();
        SharedPreferencesHelper.getInstance().setChailUserId(activity, "123");
        GameSDK.getInstance().login("1001");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginSelect);
    }

    /**
     * The code passed is the phone's last four digits, as in the other SMS tests. Success is
     * checked both in the reply code and in the phone the server stored for the account.
     */
    @Test
    public void bindPhoneSendsThePhoneAndItsCode() throws Exception {
        String account = quickRegisterAndLogin();
        // A one-slot array lets the anonymous callback, which runs on another thread, hand its
        // reply back to the test.
        JSONObject[] reply = new JSONObject[1];
        HttpUtil.bindPhone(activity, "13800005678", "5678", new NetHttpUtil.DataCallback<JSONObject>() {
            public void callbackSuccess(JSONObject o) { reply[0] = o; }
            public void callbackError(String msg) { }
        });
        waitFor(() -> reply[0] != null);
        assertEquals("0", reply[0].optString("code"));
        assertEquals("13800005678", CalveraApi.accounts.get(account).phone);
    }

    /**
     * The server stores the role as the server id, one more character, and then the role JSON.
     * substring(0, 1) and substring(2) therefore work only because the id "7" is a single
     * character.
     */
    @Test
    public void uploadGameDataSendsTheRoleWithTheServerId() throws Exception {
        String account = quickRegisterAndLogin();
        GameData data = new GameData();
        data.setServerId("7");
        data.setServerName("s7");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        GameSDK.getInstance().uploadGameData(data);
        waitFor(() -> !CalveraApi.accounts.get(account).role.isEmpty());
        JSONObject role = new JSONObject(CalveraApi.accounts.get(account).role.substring(2));
        assertEquals("7", CalveraApi.accounts.get(account).role.substring(0, 1));
        assertEquals("hero", role.getString("rolename"));
        assertEquals("12", role.getString("role"));
    }

    /**
     * The logout callback is checked straight away, with no wait, so it is delivered
     * synchronously. The server-side token is cleared later, which is why that part is waited for.
     */
    @Test
    public void logoutEndsTheSessionAtTheServerAndReports15() throws Exception {
        String account = quickRegisterAndLogin();
        GameSDK.getInstance().logout();
        assertTrue(events.contains("logout 15"));
        assertFalse(UserModel.getInstance().isLogin());
        waitFor(() -> CalveraApi.accounts.get(account).token.isEmpty());
    }

    /**
     * Rebuilds the signature: "login", then '&' and each remaining value in key order, leaving out
     * action and sign, then the private key, all through MD5 in lower case. The result must equal
     * the sign that intiMap added.
     */
    @Test
    public void requestsAreSignedWithMd5OfActionValuesAndPrivateKey() throws Exception {
        init();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "login");
        map.put("login_account", "abc");
        HashMap<?, ?> signed = HttpUtil.intiMap(map, activity);
        StringBuilder text = new StringBuilder("login");
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Object key : signed.keySet()) {
            if (!key.equals("action") && !key.equals("sign")) sorted.put((String) key, signed.get(key));
        }
        for (Object value : sorted.values()) text.append('&').append(value);
        assertEquals(MD5Util.getMd5toLowerCase(text + "calvera-test-private-key"), signed.get("sign"));
        assertEquals("9001", signed.get("gid"));

        // The server checks it: a wrong key is refused.
        GameSDK.getInstance().getSDKParams().put("PrivateKey", "wrong");
        JSONObject[] reply = new JSONObject[1];
        HttpUtil.getVersion(activity, new NetHttpUtil.DataCallback<JSONObject>() {
            public void callbackSuccess(JSONObject o) { reply[0] = o; }
            public void callbackError(String msg) { }
        });
        waitFor(() -> reply[0] != null);
        assertEquals("-100", reply[0].optString("code"));
    }

    /**
     * The values contain a space and an ampersand. The server must store the account under the
     * exact name "new player&1" with the exact password, so urlSplice has to escape them.
     */
    @Test
    public void aSplicedUrlCarriesValuesWithSpacesAndAmpersands() throws Exception {
        init();
        HashMap<String, String> map = new HashMap<>();
        map.put("username", "new player&1");
        map.put("password", "pass word");
        String url = HttpUtil.urlSplice("register", ConstantValue.URL + "?action=register", map, activity);
        // NetHttpUtil.send is called directly on the test thread here, so no waitFor is needed.
        assertEquals("0", new JSONObject(NetHttpUtil.send(url, "", false)).optString("code"));
        assertEquals("pass word", CalveraApi.accounts.get("new player&1").password);
    }

    /**
     * Checks only that a report sent through sendQuickQuestMessage gets code "0" back from the
     * server.
     */
    @Test
    public void problemReportsGoBesideTheEventUrl() throws Exception {
        init();
        JSONObject[] reply = new JSONObject[1];
        HttpUtil.sendQuickQuestMessage(activity, "empty reply", new NetHttpUtil.DataCallback<JSONObject>() {
            public void callbackSuccess(JSONObject o) { reply[0] = o; }
            public void callbackError(String msg) { }
        });
        waitFor(() -> reply[0] != null);
        assertEquals("0", reply[0].optString("code"));
    }

    @Test
    public void aServerErrorPageShowsErrorHtml() throws Exception {
        quickRegisterAndLogin();
        // The session ends at the server only: the pay page then answers 500 and the dialog shows error.html.
        String token = UserModel.getInstance().getToken();
        // exitAccount is called directly instead of GameSDK.logout, so the server drops the token
        // while UserModel still holds it.
        HttpUtil.exitAccount(activity, token);
        // Waits until no server account still holds the token. Only then will the pay page request
        // fail.
        waitFor(() -> CalveraApi.accounts.values().stream().noneMatch(a -> a.token.equals(token)));
        PayParams params = new PayParams();
        params.setPrice(1);
        params.setOrderID("cp-err");
        GameSDK.getInstance().pay(activity, params);
        shadowOf(Looper.getMainLooper()).idle();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        // The web view loads its URL asynchronously, so the test waits for a loaded URL before
        // comparing it.
        waitFor(() -> shadowOf(dialog.wv).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/error.html", shadowOf(dialog.wv).getLastLoadedUrl());
    }
}
