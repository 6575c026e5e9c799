/*
 * Exercises LoginMainDialog's screens directly against the local GameServer. setUp builds an
 * activity, sets UtilResources and the SdkUrl and SdkData flags, stores a successful UserInitRes
 * with a clause URL in InitDataContainer, and opens a LoginMainDialog whose callback appends "code
 * msg" to calls. Tests then look up views by resource name on the current dialog, type, click and
 * idle the main looper, and read the final 210 result through login210. Tests configured with
 * GameQHApplication dismiss that dialog and go through SdkManager.initSDK and login for a chosen
 * appid instead. serial gives every run fresh user names and phone numbers so registrations don't
 * clash with accounts already on the server.
 */
package com.synotra.game.sdk.view;

import com.dalrarel.guopan.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.SdkManager;
import com.synotra.game.sdk.activity.SDKActivity;
import com.synotra.game.sdk.bulletin.BulletinDialog;
import com.synotra.game.sdk.data.InitDataContainer;
import com.synotra.game.sdk.data.bean.UserInitRes;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.data.SdkData;
import com.synotra.game.sdk.view.center.UserClauseDialog;
import com.synotra.game.sdk.view.user.LoginMainDialog;
import com.synotra.game.sdk.widget.SelectHistoriesUserDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** The SDK's own login screens in LoginMainDialog, as PlatformLogin opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Starts from the clock modulo 100000 and is incremented for each name or phone; serial 4242
     * gives the next user "user4243" or the phone "13800004243".
     */
    private static int serial = (int) (System.currentTimeMillis() % 100000);
    private Activity act;
    private Dialog dialog;
    /**
     * Every callback from the dialog or from SdkManager lands here as "code msg"; tests clear it
     * between logins so login210 reads only the newest result.
     */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        UtilResources.initResourcesContext(act);
        SdkUrl.DEBUG = true;
        // Static flags set before the dialog is opened, so every test starts from the same values.
        SdkData.authWindowsFlag = 0;
        UserInitRes init = new UserInitRes(1, "ok");
        init.setUserClauseUrl("http://sdk-test.synotra.example/clause.html");
        // The clause URL stored here is the one clausePageFromPhoneRegister expects the WebView to
        // load.
        InitDataContainer.getInstance().setInitRes(init, true);
        openLogin();
    }

    private void openLogin() {
        // dialog is the window the view helpers search; later tests replace it with whatever
        // SdkManager opens.
        dialog = new LoginMainDialog(act, (code, msg) -> calls.add(code + " " + msg));
        dialog.show();
        idle();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never called initSDK.
        SdkManager.defaultSDK().onDestroy(act);
    }

    @Test
    public void userNameRegisterLogsInAfterThePhoneOffer() {
        // A user-name registration leads to the phone-binding offer; cancelling it completes the
        // login with exactly one callback and closes the dialog.
        registerUser("pass123");
        click("btn_cancel");
        assertEquals(1, calls.size());
        Map<String, Object> msg = login210();
        assertNotNull(msg.get("token"));
        assertNotNull(msg.get("userId"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void accountLoginFromTheHistoryOfAccounts() {
        String name = registerUser("pass123");
        click("btn_cancel");
        String userId = String.valueOf(login210().get("userId"));
        calls.clear();
        openLogin();
        // The reopened screen fills in the last account and its password, which arrive
        // asynchronously, so the test waits for the name.
        waitFor(() -> name.equals(text("br_edit_account")));
        assertEquals("pass123", text("edit_password"));
        // the arrow lists the stored accounts; picking one fills both fields
        type("br_edit_account", "");
        type("edit_password", "");
        click("br_accountListArrow");
        // The arrow opens SelectHistoriesUserDialog as the latest dialog; item 0 is expected to be
        // the account just registered.
        SelectHistoriesUserDialog pick = (SelectHistoriesUserDialog) ShadowDialog.getLatestDialog();
        ListView list = pick.findViewById(UtilResources.getId("list"));
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(name, text("br_edit_account"));
        assertEquals("pass123", text("edit_password"));
        click("br_btn_enterGame");
        // Logging in again shows the bind offer again; cancelling it must give the same userId as
        // the first login.
        waitFor(() -> view("btn_bind") != null);
        click("btn_cancel");
        assertEquals(userId, String.valueOf(login210().get("userId")));
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndStaysOpen() {
        String name = registerUser("pass123");
        click("btn_cancel");
        calls.clear();
        openLogin();
        waitFor(() -> name.equals(text("br_edit_account")));
        type("edit_password", "wrong99");
        click("br_btn_enterGame");
        // The refusal arrives as a toast with the server's message; no callback is made and the
        // login button stays on screen.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(calls.isEmpty());
        assertNotNull(view("br_btn_enterGame"));
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        // With nothing typed the check happens before any request, so the toast is there without
        // waiting.
        click("br_btn_enterGame");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void phoneRegisterWithSmsCode() {
        click("br_phoneNumberRegister");
        // The phone is 139 plus serial padded to eight digits, such as 13900004243, eleven digits
        // in all.
        String phone = "139" + String.format("%08d", ++serial);
        type("edit_account", phone);
        click("btn_sendVerifyCode");
        waitFor(() -> !view("btn_sendVerifyCode").isEnabled());
        // after the 60 s countdown the code can be sent again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(view("btn_sendVerifyCode").isEnabled() && view("btn_sendVerifyCode").isClickable());
        // The code typed is derived from the phone number through smsCode.
        type("edit_verifyCode", smsCode(phone));
        type("edit_password", "pass123");
        click("btn_register");
        waitFor(() -> !calls.isEmpty());
        assertNotNull(login210().get("token"));
    }

    @Test
    public void bindPhoneAfterLogin() {
        registerUser("pass123");
        // From the bind offer that follows registration, binding a phone also finishes the login
        // with a 210 callback.
        click("btn_bind");
        String phone = "138" + String.format("%08d", ++serial);
        type("edit_account", phone);
        click("btn_sendVerifyCode");
        waitFor(() -> !view("btn_sendVerifyCode").isEnabled());
        type("edit_verifyCode", smsCode(phone));
        click("btn_confirm");
        waitFor(() -> !calls.isEmpty());
        assertNotNull(login210().get("token"));
    }

    /** From SdkManager as the adapters call it: game 1002's init locks login to these screens and asks for identity. */
    @Test
    @Config(application = GameQHApplication.class)
    public void bindIdentityWhenTheGameAsksForIt() throws Exception {
        // For game 1002 the user-name registration leads to the real-name screen, identified by
        // edit_realName, before the bind offer.
        initGameAndLogin("1002");
        registerUser("pass123", "edit_realName");
        type("edit_realName", "张三");
        type("edit_certificationNumber", "11010119900101123X");
        click("btn_confirm");
        waitFor(() -> view("btn_bind") != null);
        click("btn_cancel");
        assertNotNull(login210().get("token"));
    }

    /** The floating menu after a login: each item opens its link in SDKActivity. */
    @Test
    @Config(application = GameQHApplication.class)
    public void floatingMenuOpensItsLinkInTheWebPage() throws Exception {
        initGameAndLogin("1002");
        // Under game 1002 registration ends on a screen with br_cancel; skipping it and then the
        // bind offer yields the 210 login.
        String name = registerUser("pass123", "br_cancel");
        click("br_cancel");
        click("btn_cancel");
        login210();
        ShadowSettings.setCanDrawOverlays(true);
        SdkManager.defaultSDK().showFloatingButton(act);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(act.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The floating button is the last window added.
        View floating = windows.get(windows.size() - 1);
        floating.findViewById(UtilResources.getId("float_menu_left_iv")).performClick();
        ViewGroup menu = floating.findViewById(UtilResources.getId("float_menu_main_ll"));
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The first menu item starts SDKActivity; Robolectric only records the intent, so the
        // activity is built from it to read the URL its WebView loaded.
        menu.getChildAt(0).performClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(SDKActivity.class.getName(), page.getComponent().getClassName());
        SDKActivity web = Robolectric.buildActivity(SDKActivity.class, page).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/center?token="));
        // the page shows whose centre it is
        try (InputStream centre = new URL(url).openStream()) {
            assertTrue(new String(centre.readAllBytes(), StandardCharsets.UTF_8).contains(name + " 的用户中心"));
        }
        SdkManager.defaultSDK().hideFloatingButton();
        idle();
        // After hideFloatingButton and an idle, the button's view is detached from its window.
        assertFalse(floating.isAttachedToWindow());
    }

    private void initGameAndLogin(String appid) throws Exception {
        initGame(appid);
        // SdkManager's login must open a LoginMainDialog, which the helpers then use as dialog.
        SdkManager.defaultSDK().login(act, (code, msg) -> calls.add(code + " " + msg));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginMainDialog);
    }

    private void initGame(String appid) throws Exception {
        // The LoginMainDialog opened in setUp is dismissed first, so the latest dialog afterwards
        // is the one SdkManager opens.
        dialog.dismiss();
        SboRanSdkSetting setting = new SboRanSdkSetting();
        setting.setAppid(appid);
        setting.setAppkey("key" + appid);
        setting.setDEBUG(true);
        SdkManager.defaultSDK().initSDK(act, setting, (code, msg) -> calls.add(code + " " + msg));
        // Init must answer with a 101 code; calls is then cleared so login210 later reads only the
        // login result.
        waitFor(() -> !calls.isEmpty());
        assertTrue(calls.get(0), calls.get(0).startsWith("101"));
        calls.clear();
    }

    /** The game's Application (SdkManager.initSDK requires a QHApplication by name). */
    public static class GameQHApplication extends Application {
    }

    @Test
    public void clausePageFromPhoneRegister() {
        click("br_phoneNumberRegister");
        // The clause link on the phone register screen opens UserClauseDialog, whose WebView loads
        // the URL stored in setUp.
        click("tv_clause");
        Dialog clause = ShadowDialog.getLatestDialog();
        assertTrue(clause instanceof UserClauseDialog);
        WebView web = clause.findViewById(UtilResources.getId("br_clause_web_view"));
        assertEquals("http://sdk-test.synotra.example/clause.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backOnTheLoginScreenCancels() {
        click("br_phoneNumberRegister");
        // The first back returns from phone registration to the login screen; the second cancels
        // the login with a single 212 callback.
        dialog.onBackPressed();
        assertNotNull(view("br_btn_enterGame"));
        dialog.onBackPressed();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("212"));
    }

    /** Game 1003's init reply has a bulletin: SdkManager.login shows it first; closing it opens the login screens. */
    @Test
    @Config(application = GameQHApplication.class)
    public void bulletinBeforeLogin() throws Exception {
        // Game 1003's init reply carries a bulletin, so login opens BulletinDialog with the
        // server's bulletin page before any login screen.
        initGame("1003");
        SdkManager.defaultSDK().login(act, (code, msg) -> calls.add(code + " " + msg));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BulletinDialog);
        assertEquals("http://sdk-test.synotra.example/api/page/bulletin", shadowOf((WebView) view("wv_bulletinContent")).getLastLoadedUrl());
        // Closing the bulletin dismisses it and leaves LoginMainDialog as the latest dialog.
        click("iv_close");
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginMainDialog);
    }

    // ---- helpers

    private String registerUser(String password) {
        // Defaults to waiting for btn_bind, the phone offer shown after a plain registration.
        return registerUser(password, "btn_bind");
    }

    /**
     * nextScreen names a view the following screen must contain; registration counts as done once
     * that view exists.
     */
    private String registerUser(String password, String nextScreen) {
        String name = "user" + (++serial);
        click("br_user_name_register");
        type("edt_registerUserName", name);
        type("edt_registerUserPassword", password);
        type("edt_registerUserRePassword", password);
        click("btn_registerUserName");
        waitFor(() -> view(nextScreen) != null);
        return name;
    }

    /**
     * The tests use the phone's last six digits as the verification code, so 13900004243 gives
     * 004243.
     */
    private String smsCode(String phone) {
        return phone.substring(phone.length() - 6);
    }

    /**
     * Waits for at least one callback, asserts the newest starts with "210 " and decodes the JSON
     * after that prefix.
     */
    private Map<String, Object> login210() {
        waitFor(() -> !calls.isEmpty());
        String call = calls.get(calls.size() - 1);
        assertTrue(call, call.startsWith("210 "));
        return new JsonObjectCoder().decode(call.substring(4), null);
    }

    /**
     * Searches only the current dialog and returns null when the id is absent, which the waits use
     * to notice a screen change.
     */
    private <T extends View> T view(String id) {
        return dialog.findViewById(UtilResources.getId(id));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * The main looper is idled after each click so posted UI work runs before the next step.
     */
    private void click(String id) {
        view(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same polling as Waits.waitFor, with the current calls list added to the failure message.
     */
    private void waitFor(BooleanSupplier condition) {
        Waits.waitFor(condition, () -> "calls " + calls);
    }
}
