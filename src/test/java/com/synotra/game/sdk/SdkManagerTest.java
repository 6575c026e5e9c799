/*
 * Tests SdkManager's defaultSDK singleton end to end against the local GameServer. init sends an
 * SboRanSdkSetting with an appid and the appkey "key-" plus that appid; the answers to init,
 * login, pay, role report, age check and exit arrive in a Heard listener as "code message"
 * strings. Game 1001 leaves login to the platform SDK, so loginThroughPlatform drives the
 * channel's calvera screens and waits for a 21x callback, and the pay, role and age tests build on
 * that login. Each test calls NewProcess.start first, and tearDown clears the login data and
 * destroys the SDK whenever an activity was built.
 */
package com.synotra.game.sdk;

import com.dalrarel.guopan.NewProcess;
import com.dalrarel.guopan.Waits;
import static com.dalrarel.guopan.Waits.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.calvera.sdk.view.dialog.RealNameIdentity;
import com.calvera.sdk.view.dialog.PayDialog;
import com.quicksdk.apiadapter.heihei.ResourceUtil;
import com.solvizo.sdk.XMUYOSDK;
import com.synotra.game.sdk.data.InitDataContainer;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.data.bean.GameRoleInfo;
import com.synotra.game.sdk.platform.PayData;
import com.synotra.game.sdk.util.UserCookies;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import gameserver.CalveraApi;
import gameserver.GameServer;

/** SdkManager's calls, as the heihei adapters make them, to the listener's code (server stand-in). */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * Set by init or directly by a test; tearDown uses null to tell whether there is anything to
     * clean up.
     */
    private Activity act;

    /** Records "code msg" of each callBack. */
    static class Heard implements SDKCallBackListener {
        /**
         * Entries look like "101 初始化成功": the code, a space, then the message.
         */
        final List<String> list = new ArrayList<>();

        @Override
        public void callBack(int code, String msg) {
            list.add(code + " " + msg);
        }

        /**
         * Waits until some entry starts with the prefix and returns the first such entry; a prefix
         * such as "21" matches both 210 and 211, so the caller sees which one arrived.
         */
        String waitFor(String codePrefix) {
            Waits.waitFor(() -> list.stream().anyMatch(s -> s.startsWith(codePrefix)), () -> "no " + codePrefix + " in " + list);
            return list.stream().filter(s -> s.startsWith(codePrefix)).findFirst().get();
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        GameServer.start();
    }

    @Before
    public void newProcess() throws Exception {
        NewProcess.start();
    }

    @After
    public void tearDown() {
        // Skipped when no activity was built; otherwise the stored login data is cleared before
        // onDestroy.
        if (act != null) {
            LoginDataContainer.getInstance().clear(act);
            SdkManager.defaultSDK().onDestroy(act);
        }
    }

    /**
     * Builds a new activity on every call, so act always belongs to the latest init.
     */
    private Heard init(String appid) throws Exception {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        SboRanSdkSetting setting = new SboRanSdkSetting();
        setting.setAppid(appid);
        setting.setAppkey("key-" + appid);
        setting.setDEBUG(true);
        Heard heard = new Heard();
        SdkManager.defaultSDK().initSDK(act, setting, heard);
        return heard;
    }

    /**
     * Init for game 1001 (the server leaves login to the platform SDK); the player quick-registers on the channel's
     * screen, and gives a real name when the channel's server asks for one.
     */
    private Heard loginThroughPlatform(boolean realName) throws Exception {
        // realVerification decides whether the server asks for a real name; the next wait holds
        // login back until the activation reply has put the same value into GameSDK's real-info
        // code.
        CalveraApi.realVerification = realName ? 1 : 0;
        init("1001").waitFor("10");
        Waits.waitFor(() -> GameSDK.getInstance().getRealInfoCode() == CalveraApi.realVerification, () -> "the activation reply");
        Heard heard = new Heard();
        SdkManager.defaultSDK().login(act, heard);
        Dialog screen = waitShown(Dialog.class);
        View quick = screen.findViewById(ResourceUtil.getID(act, "quick_register"));
        // The channel screen has quick_register on a first run and a login button once an account
        // exists, so both cases are handled.
        if (quick != null) {
            ((CheckBox) screen.findViewById(ResourceUtil.getID(act, "agree_btn"))).setChecked(true);
            quick.performClick();
        } else {
            screen.findViewById(ResourceUtil.getID(act, "login")).performClick();
        }
        if (realName) {
            // Only shown when realVerification is 1; the name and id are filled and submitted
            // before the login can finish.
            RealNameIdentity form = waitShown(RealNameIdentity.class);
            ((CustomEditText) form.findViewById(ResourceUtil.getID(act, "et_name"))).setContent("张三");
            ((CustomEditText) form.findViewById(ResourceUtil.getID(act, "et_id"))).setContent("110101199001011234");
            form.findViewById(ResourceUtil.getID(act, "btn_submit")).performClick();
        }
        // Waits for any 21x login result from SdkManager.
        heard.waitFor("21");
        return heard;
    }

    private static PayData order() {
        PayData pay = new PayData();
        pay.setMoney(6);
        pay.setProductId("gem60");
        pay.setRoleLevel("10");
        return pay;
    }

    @Test
    public void initSdk() throws Exception {
        Heard heard = init("1002");
        // Game 1002's init answers 101; the init data then carries the title, the locked login
        // channel status 1 and the platform name "elmenix".
        assertEquals("101 初始化成功", heard.waitFor("10"));
        assertTrue(InitDataContainer.getInstance().isInitSuc());
        assertEquals("游戏中心", InitDataContainer.getInstance().getSdkTitle());
        assertEquals(1, SdkManager.defaultSDK().getBoRanSdkSetting().getLockLoginChannelStatus());
        assertEquals("elmenix", SdkManager.defaultSDK().getPlatformName());
    }

    @Test
    public void loginThroughPlatformSdk() throws Exception {
        Heard heard = loginThroughPlatform(false);
        // substring(4) drops the "210 " prefix to leave the JSON message; it is parsed before the
        // prefix is asserted, so a message that is not JSON fails at parsing.
        JSONObject msg = new JSONObject(heard.list.get(0).substring(4));
        assertTrue(heard.list.get(0).startsWith("210 "));
        assertFalse(msg.getString("token").isEmpty());
        assertFalse(msg.getString("userId").isEmpty());
        assertTrue(UserCookies.getInstance(act).isLogin());
        // Accounts from the platform login are stored under the "elmenix_" prefix.
        assertTrue(UserCookies.getInstance(act).getAccount().startsWith("elmenix_"));
    }

    @Test
    public void refusedLogin() throws Exception {
        init("1001").waitFor("10");
        // the channel's server refuses the game: the platform SDK reports a failed login
        String gameId = XMUYOSDK.getInstance().getSDKParams().getString("GameID");
        XMUYOSDK.getInstance().getSDKParams().put("GameID", "9999");
        Heard heard = new Heard();
        SdkManager.defaultSDK().login(act, heard);
        assertEquals("211 登录失败", heard.waitFor("21"));
        // the platform user id missing: the server refuses the exchange (the game known again, so
        // that no refusal of the channel's server comes first)
        XMUYOSDK.getInstance().getSDKParams().put("GameID", gameId);
        Heard empty = new Heard();
        SdkManager.defaultSDK().login(act, empty);
        // Feeds XMUYOSDK a login result 4 whose c_uid is empty, which SdkManager must answer with
        // 211 while leaving the player logged out.
        XMUYOSDK.getInstance().onLoginResult(4, "{\"c_uid\":\"\"}");
        assertEquals("211 平台用户为空", empty.waitFor("21"));
        assertFalse(UserCookies.getInstance(act).isLogin());
    }

    @Test
    public void notInitialised() throws Exception {
        // Game 9999 makes init fail with 102; each later call then answers with its own
        // not-initialised code.
        assertTrue(init("9999").waitFor("10").startsWith("102 游戏不存在"));
        Heard heard = new Heard();
        SdkManager.defaultSDK().login(act, heard);
        SdkManager.defaultSDK().pay(act, order(), heard);
        GameRoleInfo role = new GameRoleInfo();
        SdkManager.defaultSDK().reportGameRole(act, role, heard);
        SdkManager.defaultSDK().checkAge(act, heard);
        // The order follows the calls: login 211, pay 222, role report 103, age check 211.
        assertEquals("[211 未初始化SDK！, 222 SDK未初始化成功, 103 SDK未初始化成功, 211 未初始化SDK！]", heard.list.toString());
    }

    @Test
    public void notInitialisedBeforeInitAndAfterDestroy() throws Exception {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        Heard heard = new Heard();
        SdkManager.defaultSDK().login(act, heard);
        SdkManager.defaultSDK().checkAge(act, heard);
        init("1001").waitFor("10");
        SdkManager.defaultSDK().onDestroy(act);
        SdkManager.defaultSDK().login(act, heard);
        SdkManager.defaultSDK().checkAge(act, heard);
        SdkManager.defaultSDK().showFloatingButton(act);
        assertEquals("[211 未初始化SDK！, 211 未初始化SDK！, 211 未初始化SDK！, 211 未初始化SDK！]", heard.list.toString());
    }

    @Test
    public void pay() throws Exception {
        loginThroughPlatform(false);
        Heard heard = new Heard();
        PayData pay = order();
        SdkManager.defaultSDK().pay(act, pay, heard);
        // The order number is written onto the PayData object itself and must start with "SY".
        Waits.waitFor(() -> pay.getBoRanOrderNum() != null, () -> "the order number");
        assertTrue(pay.getBoRanOrderNum().startsWith("SY"));
        // The channel's pay page reports success.
        ((JSplugin) shadowOf(waitShown(PayDialog.class).wv).getJavascriptInterface("WebViewJs")).payMoneyCallback("1");
        assertEquals("223 支付成功", heard.waitFor("22"));
    }

    @Test
    public void payRules() throws Exception {
        init("1001").waitFor("10");
        Heard heard = new Heard();
        SdkManager.defaultSDK().pay(act, order(), heard);
        // Paying without a login is answered with 222 at once, before the call returns.
        assertEquals("[222 玩家未登录]", heard.list.toString());
        // a second call within 3 s is dropped without an answer
        SdkManager.defaultSDK().pay(act, order(), heard);
        assertEquals(1, heard.list.size());
    }

    @Test
    public void reportGameRole() throws Exception {
        loginThroughPlatform(false);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerId("3");
        role.setServerName("s3");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        Heard heard = new Heard();
        SdkManager.defaultSDK().reportGameRole(act, role, heard);
        // A role report on a logged-in player answers 251.
        assertEquals("251 角色上报成功", heard.waitFor("25"));
    }

    @Test
    public void checkAge() throws Exception {
        loginThroughPlatform(true);
        Heard heard = new Heard();
        SdkManager.defaultSDK().checkAge(act, heard);
        // With a real name given at login, checkAge answers 261 and a JSON message whose ageType
        // is "40".
        String msg = heard.waitFor("26");
        assertTrue(msg.startsWith("261 "));
        assertEquals("40", new JSONObject(msg.substring(4)).getString("ageType"));
    }

    @Test
    public void floatingButtonAndLifecycle() throws Exception {
        loginThroughPlatform(false);
        // Overlay permission is granted so the button can be added as a window; the count rises by
        // one on show, falls back on pause, rises on resume, and after hideFloatingButton a resume
        // no longer adds it.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl wm = Shadow.extract(act.getSystemService(Context.WINDOW_SERVICE));
        int before = wm.getViews().size();
        SdkManager.defaultSDK().showFloatingButton(act);
        assertEquals(before + 1, wm.getViews().size());
        SdkManager.defaultSDK().onPause(act);
        assertEquals(before, wm.getViews().size());
        SdkManager.defaultSDK().onResume(act);
        assertEquals(before + 1, wm.getViews().size());
        SdkManager.defaultSDK().hideFloatingButton();
        SdkManager.defaultSDK().onResume(act);
        assertEquals(before, wm.getViews().size());
    }

    @Test
    public void exitGame() throws Exception {
        init("1001").waitFor("10");
        Heard heard = new Heard();
        // No login is needed for exit; the channel's confirm dialog must be accepted before 241
        // arrives.
        SdkManager.defaultSDK().exitGame(act, 0, null, heard);
        // The channel asks the player; the player confirms.
        waitShown(Dialog.class).findViewById(ResourceUtil.getID(act, "btn_ok")).performClick();
        assertEquals("241 退出成功", heard.waitFor("24"));
    }
}
