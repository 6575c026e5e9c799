/*
 * Runs the host SDK's adapter classes the way a host app calls them, recording each notifier
 * callback as a line in heard and awaiting those lines. The game server is started once for the
 * class. Before each test the process-level state is reset, every notifier is registered, the
 * config and application are set up, and a fresh activity is created and handed to
 * ActivityAdapter. Helpers chain the steps a test needs: init, then a login through the channel's
 * first-login screen, or a registration on the SDK's own screens for game 1002. The tests cover
 * login, logout, exit, real-name and age answers, role reports, pay results, the floating menu and
 * the OAID.
 */
package com.quicksdk.apiadapter.heihei;

import com.dalrarel.guopan.NewProcess;
import com.dalrarel.guopan.Waits;
import static com.dalrarel.guopan.Waits.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.calvera.sdk.view.dialog.PayDialog;
import com.calvera.sdk.view.dialog.RealNameIdentity;
import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.synotra.game.sdk.util.UserCookies;
import com.synotra.game.sdk.view.user.LoginMainDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import gameserver.CalveraApi;
import gameserver.GameServer;

/** The game's calls, made as the QuickSDK host makes them, through all layers to the notifiers. */
@RunWith(RobolectricTestRunner.class)
public class QuickSdkAdaptersTest {
    /**
     * Filled by the notifiers and callbacks. await removes each entry it returns, so a later await
     * on the same prefix needs a new callback.
     */
    private final List<String> heard = new ArrayList<>();
    private ActivityController<Activity> game;
    private Activity act;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class rather than per test, so all tests share one server.
        GameServer.start();
    }

    /** The host's part: notifiers, config, application and activity start. */
    @Before
    public void host() throws Exception {
        // The reset runs first, so the singletons below are built fresh rather than carried over
        // from the previous test.
        NewProcess.start();
        // Each notifier turns its callback into a line in heard that starts with init, login,
        // logout, pay or exit, the prefixes await matches on.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { heard.add("init ok"); }
            public void onFailed(String msg, String trace) { heard.add("init failed " + msg); }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo u) { heard.add("login ok " + u.getUID() + " " + u.getToken()); }
            public void onCancel() { heard.add("login cancel"); }
            public void onFailed(String msg, String code) { heard.add("login failed " + msg + " " + code); }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { heard.add("logout ok"); }
            public void onFailed(String msg, String trace) { heard.add("logout failed " + msg); }
        }).setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extras) { heard.add("pay ok " + sdkOrderID + " " + cpOrderID + " " + extras); }
            public void onCancel(String cpOrderID) { heard.add("pay cancel " + cpOrderID); }
            public void onFailed(String cpOrderID, String msg, String trace) { heard.add("pay failed " + cpOrderID + " " + msg); }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { heard.add("exit ok"); }
            public void onFailed(String msg, String trace) { heard.add("exit failed " + msg); }
        });
        // The order follows a host start: load the config, then initialise the application, then
        // create the activity and pass it to onCreate.
        AppConfig.getInstance().load(RuntimeEnvironment.getApplication());
        ActivityAdapter.getInstance().onApplicationInit(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(Activity.class).setup();
        act = game.get();
        ActivityAdapter.getInstance().onCreate(act);
    }

    @After
    public void end() {
        // The appid goes back to 1001 after each test, so a test that switched to 1002 does not
        // leave that value behind.
        AppConfig.getInstance().addConfigValue("appid", "1001");
        ActivityAdapter.getInstance().onDestroy(act);
        game.destroy();
    }

    /** Runs the main looper until a notifier result starting with prefix arrives; returns it. */
    private String await(String prefix) {
        Waits.waitFor(() -> heard.stream().anyMatch(s -> s.startsWith(prefix)), () -> "no " + prefix + " in " + heard);
        // Only the first matching entry is taken and removed. With heard = [login ok u1 t1, pay ok
        // ...], await("login") returns the first line and leaves the pay line in place.
        String s = heard.stream().filter(h -> h.startsWith(prefix)).findFirst().get();
        heard.remove(s);
        return s;
    }

    private void init() throws Exception {
        SdkAdapter.getInstance().init(act);
        // Every login path below calls this first, so init has reported before any login starts.
        assertEquals("init ok", await("init"));
    }

    private String login() throws Exception {
        init();
        startLogin();
        return await("login");
    }

    /** The player's part: the channel's first-login screen, quick register (or login again). */
    private void startLogin() throws Exception {
        UserAdapter.getInstance().login(act);
        // The latest shown dialog is the channel's screen. On a first login it offers quick
        // register, and the agreement box is ticked before that; otherwise its plain login button
        // is pressed.
        Dialog screen = waitShown(Dialog.class);
        View quick = screen.findViewById(ResourceUtil.getID(act, "quick_register"));
        if (quick != null) {
            ((CheckBox) screen.findViewById(ResourceUtil.getID(act, "agree_btn"))).setChecked(true);
            quick.performClick();
        } else {
            screen.findViewById(ResourceUtil.getID(act, "login")).performClick();
        }
    }

    /**
     * Game 1002, whose init reply locks login to the SDK's own screens: the player registers there and binds an
     * adult's real name when the screens offer it, then skips the phone binding.
     */
    private String loginOnTheOwnScreens() throws Exception {
        // The appid is switched before init, so the init reply is the one for game 1002.
        AppConfig.getInstance().addConfigValue("appid", "1002");
        init();
        UserAdapter.getInstance().login(act);
        LoginMainDialog screens = waitShown(LoginMainDialog.class);
        screens.findViewById(ResourceUtil.getID(act, "br_user_name_register")).performClick();
        // A clock-based name gives a fresh account each run on the shared server. A nanoTime of
        // 123456789012 modulo 100000000 is 56789012, which gives own56789012.
        String name = "own" + System.nanoTime() % 100000000;
        ((EditText) screens.findViewById(ResourceUtil.getID(act, "edt_registerUserName"))).setText(name);
        ((EditText) screens.findViewById(ResourceUtil.getID(act, "edt_registerUserPassword"))).setText("pass123");
        ((EditText) screens.findViewById(ResourceUtil.getID(act, "edt_registerUserRePassword"))).setText("pass123");
        screens.findViewById(ResourceUtil.getID(act, "btn_registerUserName")).performClick();
        // The screens swap views inside the same dialog, so the test waits for the identity field
        // to appear there rather than for a new dialog.
        Waits.waitFor(() -> screens.findViewById(ResourceUtil.getID(act, "edit_realName")) != null, () -> "the identity form");
        ((EditText) screens.findViewById(ResourceUtil.getID(act, "edit_realName"))).setText("李四光");
        ((EditText) screens.findViewById(ResourceUtil.getID(act, "edit_certificationNumber"))).setText("11010519850612283X");
        screens.findViewById(ResourceUtil.getID(act, "btn_confirm")).performClick();
        // Cancelling the phone offer is the last step before the login result reaches the
        // notifier.
        Waits.waitFor(() -> screens.findViewById(ResourceUtil.getID(act, "btn_cancel")) != null, () -> "the phone offer");
        screens.findViewById(ResourceUtil.getID(act, "btn_cancel")).performClick();
        return await("login");
    }

    /**
     * Returns a newly filled role on each call, so tests can blank fields on their copy without
     * affecting the others.
     */
    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setServerName("s7");
        role.setGameRoleID("42");
        role.setGameRoleName("hero");
        role.setGameRoleLevel("12");
        role.setVipLevel("1");
        role.setGameRolePower("900");
        role.setPartyName("guild");
        role.setRoleCreateTime("1700000000");
        role.setGameBalance("5");
        return role;
    }

    @Test
    public void initReachesTheInitNotifier() throws Exception {
        init();
    }

    @Test
    public void loginGivesUidAndTokenAfterTheHostVerify() throws Exception {
        String result = login();
        UserInfo user = UserAdapter.getInstance().getUserInfo(act);
        // The notifier's uid and token must match what getUserInfo returns after the login.
        assertEquals("login ok " + user.getUID() + " " + user.getToken(), result);
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login();
        UserAdapter.getInstance().logout(act);
        assertEquals("logout ok", await("logout"));
        assertNull(UserAdapter.getInstance().getUserInfo(act));
    }

    @Test
    public void exitRunsTheChannelExit() throws Exception {
        init();
        // After init, the adapter reports that it shows its own exit dialog. Pressing the player's
        // ok button there is what produces exit ok.
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
        SdkAdapter.getInstance().exit(act);
        // The channel asks the player; the player confirms.
        waitShown(Dialog.class).findViewById(ResourceUtil.getID(act, "btn_ok")).performClick();
        assertEquals("exit ok", await("exit"));
    }

    /** The channel's server asks for real names: the player gives one at login; 105 reports the adult. */
    @Test
    public void ageCheckAnswersTheCallBack() throws Exception {
        // The flag is set before init so the activation reply asks for real names, and the wait
        // lets that reply arrive before login starts.
        CalveraApi.realVerification = 1;
        init();
        Waits.waitFor(() -> GameSDK.getInstance().getRealInfoCode() == 1, () -> "the activation reply");
        startLogin();
        RealNameIdentity form = waitShown(RealNameIdentity.class);
        ((CustomEditText) form.findViewById(ResourceUtil.getID(act, "et_name"))).setContent("张三");
        ((CustomEditText) form.findViewById(ResourceUtil.getID(act, "et_id"))).setContent("110101199001011234");
        form.findViewById(ResourceUtil.getID(act, "btn_submit")).performClick();
        // The login ok prefix matches whatever uid and token were issued.
        await("login ok");
        final List<JSONObject> answer = new ArrayList<>();
        // Function 105 answers through the callback with the uid and an other field that holds
        // JSON. The test expects ageType 40 for the ID entered above.
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(act, 105, new BaseCallBack() {
            public void onSuccess(JSONObject result) { answer.add(result); heard.add("105 ok"); }
            public void onFailed(String msg) { heard.add("105 failed " + msg); }
        });
        assertEquals("105 ok", await("105"));
        assertEquals(UserAdapter.getInstance().getUserInfo(act).getUID(), answer.get(0).getString("uid"));
        assertEquals("40", new JSONObject(answer.get(0).getString("other")).getString("ageType"));
    }

    /** Someone born 24 years ago today is 24; born 24 years ago tomorrow, 23. */
    @Test
    public void ageCountsBirthdaysReached() {
        // The test is anchored on today's date, so the two cases sit on either side of the
        // birthday whenever it runs. If today were the 10th, born is the 10th twenty-four years
        // back and born.plusDays(1) is the 11th; toString gives the yyyy-MM-dd form.
        java.time.LocalDate born = java.time.LocalDate.now().minusYears(24);
        assertEquals(24, AgeUtils.getAgeFromBirthTimeWithSplit(born.toString()));
        assertEquals(23, AgeUtils.getAgeFromBirthTimeWithSplit(born.plusDays(1).toString()));
    }

    /** The real name bound on the own screens reaches the game through the host verify: a real-named adult. */
    @Test
    public void realNameFromTheOwnScreensReachesTheGame() throws Exception {
        assertTrue(loginOnTheOwnScreens().startsWith("login ok "));
        UserInfo user = UserAdapter.getInstance().getUserInfo(act);
        // The registration bound an adult ID, so the user info carries realName 1 and age 18.
        // Calling 105 with a null callback leaves both unchanged.
        assertEquals("1", user.getRealName());
        assertEquals("18", user.getAge());
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(act, 105, null);
        assertEquals("1", user.getRealName());
        assertEquals("18", user.getAge());
    }

    /** No platform SDK logged the player in on the own screens' path: the game hears that pay failed. */
    @Test
    public void payOnTheOwnScreensPathFails() throws Exception {
        loginOnTheOwnScreens();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("CP-2");
        order.setAmount(6);
        // On this path the pay call fails with a message instead of opening a pay page.
        PayAdapter.getInstance().pay(act, "QS-2", "", order, role());
        assertEquals("pay failed CP-2 没有可用的支付方式", await("pay"));
    }

    @Test
    public void channelLogoutReachesTheLogoutNotifier() throws Exception {
        login();
        // A logout started from the channel side still reaches the logout notifier. It clears both
        // the adapter's user and the channel's login cookie.
        GameSDK.getInstance().logout();
        assertEquals("logout ok", await("logout"));
        assertNull(UserAdapter.getInstance().getUserInfo(act));
        assertFalse(UserCookies.getInstance(act).isLogin());
    }

    @Test
    public void roleDataReachesTheChannelServer() throws Exception {
        login();
        UserAdapter.getInstance().setGameRoleInfo(act, role(), true);
        // The account is looked up by the login name held in UserModel. Its role field stays empty
        // until the report arrives on another thread, hence the wait.
        final CalveraApi.Account account = CalveraApi.accounts.get(UserModel.getInstance().getLogin_account());
        Waits.waitFor(() -> !account.role.isEmpty(), () -> "the role report");
        // The reported role string starts with server id 7 and contains the role name.
        assertTrue(account.role, account.role.startsWith("7") && account.role.contains("hero"));
    }

    /** A game that leaves the create time and balance empty still has its role reported. */
    @Test
    public void roleWithoutCreateTimeOrBalanceIsReported() throws Exception {
        login();
        GameRoleInfo role = role();
        role.setRoleCreateTime("");
        role.setGameBalance("");
        UserAdapter.getInstance().setGameRoleInfo(act, role, true);
        final CalveraApi.Account account = CalveraApi.accounts.get(UserModel.getInstance().getLogin_account());
        // Only the arrival of the report is checked.
        Waits.waitFor(() -> !account.role.isEmpty(), () -> "the role report");
    }

    @Test
    public void payReportsTheOrderIds() throws Exception {
        login();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("CP-1");
        order.setGoodsID("g60");
        order.setGoodsName("60 gems");
        order.setCount(60);
        order.setAmount(6);
        order.setExtrasParams("x=1");
        // The second argument comes back as the sdk order id, and the extras pass through
        // unchanged: pay ok QS-1 CP-1 x=1.
        PayAdapter.getInstance().pay(act, "QS-1", "", order, role());
        // The channel's pay page reports success.
        PayDialog page = waitShown(PayDialog.class);
        ((JSplugin) shadowOf(page.wv).getJavascriptInterface("WebViewJs")).payMoneyCallback("1");
        assertEquals("pay ok QS-1 CP-1 x=1", await("pay"));

        // A role without a balance pays the same way.
        GameRoleInfo role = role();
        role.setGameBalance("");
        order.setCpOrderID("CP-3");
        PayAdapter.getInstance().pay(act, "QS-3", "", order, role);
        ((JSplugin) shadowOf(waitShown(PayDialog.class).wv).getJavascriptInterface("WebViewJs")).payMoneyCallback("1");
        assertEquals("pay ok QS-3 CP-3 x=1", await("pay"));
    }

    /** The floating menu is shown after login, hidden on pause and shown again on resume. */
    @Test
    public void lifecycleHidesAndShowsTheFloatingMenu() throws Exception {
        // Overlay drawing is allowed before login so the floating menu can be added.
        ShadowSettings.setCanDrawOverlays(true);
        login();
        assertTrue(floatShown());
        // floatShown only checks whether the view is attached, so onPause removes the menu's
        // window rather than merely hiding it.
        ActivityAdapter.getInstance().onPause(act);
        assertFalse(floatShown());
        ActivityAdapter.getInstance().onResume(act);
        assertTrue(floatShown());
    }

    /**
     * True when any attached window root contains the menu's left icon.
     */
    private boolean floatShown() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(act.getWindowManager())).getViews()) {
            if (v.findViewById(ResourceUtil.getID(act, "float_menu_left_iv")) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payWithoutOrderInfoFails() throws Exception {
        // A null order fails at once, without init or login. Only the start and end of the message
        // are checked, because the middle is whatever order id the adapter reports for a missing
        // order.
        PayAdapter.getInstance().pay(act, "S1", "", null, role());
        String result = await("pay");
        assertTrue(result, result.startsWith("pay failed ") && result.endsWith(" 没有订单信息"));
    }

    @Test
    public void loginRefusedByTheHostServerFails() throws Exception {
        init();
        // loginSuccessed is called directly with a token the host server refuses, and the notifier
        // gets the failure message and code.
        UserAdapter.getInstance().loginSuccessed(act, "1", "1", "forged-token");
        assertEquals("login failed 登录失败:1001 1001", await("login"));
    }

    @Test
    public void applicationStartPutsTheOaidIntoTheHostConfig() {
        // The Robolectric application is ChannelApplication, whose static miitHelper is used
        // below.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        // The MSA stand-in answers as a device without the service; here the service answers.
        ChannelApplication.miitHelper.OnSupport(true, new IdSupplier() {
            public String getOAID() { return "oaid-77"; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
        });
        // The OAID ends up in the host config under channel_oaid.
        assertEquals("oaid-77", AppConfig.getInstance().getConfigValue("channel_oaid"));
    }
}
