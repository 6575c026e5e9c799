/*
 * Drives the SOLVIZO plugin layer end to end under Robolectric against the local GameServer. Each
 * test calls NewProcess.start, builds an Activity and registers the static GAME listener on
 * XMUYOSDK, then calls init, login, pay, logout and other entry points through SOLVIZOUser,
 * SOLVIZOPay or XMUYOSDK. Results are read from three places: the strings GAME appends to the
 * shared heard list, the calvera dialogs Robolectric records, and the request maps kept by
 * CalveraApi and SolvizoApi. The helpers must run in order: init waits for "init 1" first, and
 * login chains init, the plugin login, the quick-register screen and the wait for "login 4".
 */
package com.solvizo.sdk;

import com.dalrarel.guopan.NewProcess;
import com.dalrarel.guopan.Waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.dialog.LoginSelect;
import com.calvera.sdk.view.dialog.NoticeUserLogoutDialog;
import com.calvera.sdk.view.dialog.PayDialog;
import com.elmenix.guopan.guopanUser;
import com.solvizo.sdk.plugin.SOLVIZOPay;
import com.solvizo.sdk.plugin.SOLVIZOUser;
import com.tortatec.sdk.function.tortatecSdk;

import gameserver.CalveraApi;
import gameserver.GameServer;
import gameserver.SolvizoApi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The calls as XMYGameSdkImpl makes them to XMUYOSDK / SOLVIZOUser / SOLVIZOPay, through the configured plugins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SOLVIZOApplication.class)
public class SolvizoPluginsTest {
    /** What reached the game, e.g. "login 4"; XMUYOSDK keeps its listeners, so one for the JVM. */
    private static final List<String> heard = new ArrayList<>();
    /**
     * Message of the latest onLoginResult, kept static because GAME is static; login() parses it
     * once "login 4" has arrived, so it holds the c_uid and s_uid the tests compare.
     */
    private static String loginJson;
    /**
     * Each callback appends its kind and code to heard, so a test can wait for an exact string
     * such as "pay 10" or assert the full order with heard.toString(); only the login callback
     * keeps its msg.
     */
    private static final IXMUYOSDKListener GAME = new Default65SDKListener() {
        public void onInitResult(int code, String msg) { heard.add("init " + code); }
        public void onLoginResult(int code, String msg) { heard.add("login " + code); loginJson = msg; }
        public void onLogoutResult(int code, String msg) { heard.add("logout " + code); }
        public void onSwitchAccount(int code, String msg) { heard.add("switch " + code); }
        public void onPayResult(int code, String msg) { heard.add("pay " + code); }
        public void onExit(int code, String msg) { heard.add("exit " + code); }
        public void onAntiAddiction(int code, String msg) { heard.add("anti " + code); }
    };
    /**
     * A new Activity for every test, built in freshSdks; the helpers use it for init and for
     * resource id lookups.
     */
    private Activity act;

    /**
     * Starts the GameServer once for the whole class; every request the SDKs make in these tests
     * goes to it.
     */
    @BeforeClass
    public static void server() throws Exception {
        GameServer.start();
    }

    @Before
    public void freshSdks() throws Exception {
        NewProcess.start();
        // heard is static and outlives each test, so without clearing it a result from the
        // previous test would satisfy this test's waits at once.
        heard.clear();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is set again after NewProcess.start and the new activity, so it is in place
        // before any test calls init.
        XMUYOSDK.getInstance().setSDKListener(GAME);
    }

    /**
     * Polls the condition through Waits.waitFor, and the message supplier adds the current heard
     * list, so a timeout shows what did arrive.
     */
    private static void waitFor(BooleanSupplier done) {
        Waits.waitFor(done, () -> "heard " + heard);
    }

    private void init() {
        XMUYOSDK.getInstance().init(act);
        waitFor(() -> heard.contains("init 1"));
        // The real-info code is set after the "init 1" reply, so this 0 is not replaced by init;
        // tests that exercise the real-name path set 1 themselves afterwards.
        GameSDK.getInstance().setRealInfoCode(0);
    }

    /** calvera's first-install screen: agree, then quick register (a new account, logged in). */
    private void quickRegister() {
        // The login flow opens LoginSelect asynchronously, so the test waits until it is both the
        // latest dialog and showing before touching its views.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginSelect && ShadowDialog.getLatestDialog().isShowing());
        Dialog select = ShadowDialog.getLatestDialog();
        ((CheckBox) select.findViewById(ResourceUtil.getId(act, "agree_btn"))).setChecked(true);
        // The agree box is ticked before quick_register is clicked; the click is what creates the
        // new account and logs it in.
        select.findViewById(ResourceUtil.getId(act, "quick_register")).performClick();
    }

    /**
     * Returns the parsed login message, whose c_uid and s_uid the login tests compare with
     * UserModel and XMUYOSDK.
     */
    private JSONObject login() throws Exception {
        init();
        SOLVIZOUser.getInstance().login();
        quickRegister();
        waitFor(() -> heard.contains("login 4"));
        return new JSONObject(loginJson);
    }

    @Test
    public void initStartsThePluginsAndGameSdk() {
        init();
        // heard must be exactly "[init 1]", so init may report no other callback.
        assertEquals("[init 1]", heard.toString());
        assertTrue(SOLVIZOUser.getInstance().isSupport("limitNewlyAdded"));
        assertEquals(act, GameSDK.getInstance().getContext());
    }

    /** A package that carries the logic channel "12&34" hands aid 12 and cpsid 34 to the plugins' params. */
    @Test
    public void initTakesAidAndCpsIdFromThePackagesLogicChannel() throws Exception {
        java.io.File apk = java.io.File.createTempFile("channel", ".apk");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(apk))) {
            // The archive holds one entry, META-INF/65channel#12&34; pointing sourceDir at this
            // file makes init read the channel from it.
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/65channel#12&34"));
        }
        String sourceDir = act.getApplicationInfo().sourceDir;
        act.getApplicationInfo().sourceDir = apk.getPath();
        try {
            init();
        } finally {
            // sourceDir is restored in finally so later tests in the same JVM see the real package
            // path even if init fails.
            act.getApplicationInfo().sourceDir = sourceDir;
        }
        // Joining both params with a space gives "12 34" on success, so one assertion checks both
        // values and shows both when it fails.
        assertEquals("12 34", XMUYOSDK.getInstance().getSDKParams().getString("aid") + " "
                + XMUYOSDK.getInstance().getSDKParams().getString("cpsid"));
    }

    @Test
    public void loginPassesTheChecksAndReportsTheLoginServersUser() throws Exception {
        JSONObject user = login();
        String calveraUid = UserModel.getInstance().getUid();
        // The login message carries calvera's uid as c_uid and "S" plus that uid as s_uid; a
        // calvera uid 100 gives the SDK user S100, which must also be XMUYOSDK's uid.
        assertEquals(calveraUid, user.getString("c_uid"));
        assertEquals("S" + calveraUid, user.getString("s_uid"));
        assertEquals(user.getString("s_uid"), XMUYOSDK.getInstance().getUid());
        assertTrue(XMUYOSDK.getInstance().getUToken().isSuc());
    }

    @Test
    public void submitExtraDataReportsTheRoleToTheUnionAndTheSdkApi() throws Exception {
        // s_uid is the key under which SolvizoApi stores both the union report and the SDK API
        // report.
        String sUid = login().getString("s_uid");
        SOLVIZOUserExtraData role = new SOLVIZOUserExtraData();
        role.setDataType(3);
        role.setRoleID("r7");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        role.setServerID(3);
        role.setServerName("s3");
        SOLVIZOUser.getInstance().submitExtraData(role);
        // Only sdkRoles is waited on; the unionRoles entry is then read directly, and its value
        // doubles as the failure message.
        waitFor(() -> SolvizoApi.sdkRoles.containsKey(sUid));
        assertTrue(SolvizoApi.unionRoles.get(sUid), SolvizoApi.unionRoles.get(sUid).startsWith("enterGame {"));
        JSONObject sent = new JSONObject(SolvizoApi.sdkRoles.get(sUid));
        assertEquals("r7 s3", sent.getString("roleId") + " " + sent.getString("serverName"));
    }

    @Test
    public void payOpensTheCalveraPayPageAndItsSuccessReachesOnPayResult() throws Exception {
        login();
        SOLVIZOPayParams params = new SOLVIZOPayParams();
        // Math.round(6.0f) yields the int 6 that setPrice takes.
        params.setPrice(Math.round(6.0f));
        params.setProductName("gems");
        params.setRoleId("r7");
        params.setRoleName("hero");
        params.setServerId("3");
        params.setServerName("s3");
        params.setExtension("BR-1");
        params.setOrderID("BR-1");
        SOLVIZOPay.getInstance().pay(params);
        // The test waits for the PayDialog and then for CalveraApi to hold the order under
        // "s3_BR-1", the server name and order id joined by an underscore.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog page = (PayDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> CalveraApi.orders.containsKey("s3_BR-1"));
        // The pay page's script reports success.
        ((JSplugin) shadowOf(page.wv).getJavascriptInterface("WebViewJs")).payMoneyCallback("1");
        // The script's "1" callback must surface as onPayResult with code 10.
        waitFor(() -> heard.contains("pay 10"));
    }

    @Test
    public void logoutReachesCalveraAndSwitchTurnsOffAutoLogin() throws Exception {
        login();
        SOLVIZOUser.getInstance().logout();
        waitFor(() -> heard.contains("logout 8"));
        // After "logout 8" arrives, calvera's stored token must be null.
        assertNull(UserModel.getInstance().getToken());
        // A child user id is stored first so the switch can be seen to clear it; the empty id
        // afterwards is the test's evidence that switchLogin turned auto login off.
        com.calvera.sdk.utils.SharedPreferencesHelper.getInstance().setChailUserId(act, "child-1");
        SOLVIZOUser.getInstance().switchLogin();
        waitFor(() -> heard.contains("switch 35"));
        assertEquals("", com.calvera.sdk.utils.SharedPreferencesHelper.getInstance().getChailUserId(act));
    }

    @Test
    public void queryAntiAddictionReportsTheRealNameState() throws Exception {
        login();
        SOLVIZOUser.getInstance().queryAntiAddiction();
        // Before the account has an id number on the server the query reports 47; after one is
        // stored, the same query reports 40.
        waitFor(() -> heard.contains("anti 47"));
        CalveraApi.accounts.get(UserModel.getInstance().getLogin_account()).idNumber = "110101199001011234";
        SOLVIZOUser.getInstance().queryAntiAddiction();
        waitFor(() -> heard.contains("anti 40"));
    }

    @Test
    public void exitDialogsOkReachesOnExit() {
        init();
        SOLVIZOUser.getInstance().exit();
        // exit shows its dialog through the main looper, so the looper is idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtil.getId(act, "btn_ok")).performClick();
        // Only "init 1" and then "exit 34" may have been heard, in that order.
        assertEquals("[init 1, exit 34]", heard.toString());
    }

    @Test
    public void lifecycleReachesTheSdkCallbacks() {
        init();
        // Clears earlier log lines so only the pause and resume entries under the tag
        // ThreeAdPlatfrom, each carrying the activity, are checked.
        ShadowLog.clear();
        XMUYOSDK.getInstance().onPause(act);
        XMUYOSDK.getInstance().onResume(act);
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag("ThreeAdPlatfrom").forEach(l -> lines.add(l.msg));
        assertTrue(lines.toString(), lines.contains("pause " + act) && lines.contains("resume " + act));
    }

    @Test
    public void playTimeCheckStopsAMinorOverTheLimit() throws Exception {
        login();
        // The year inserted is the current year minus 12, so the id number changes with the
        // calendar year the test runs in.
        CalveraApi.accounts.get(UserModel.getInstance().getLogin_account()).idNumber = "110101" + (java.time.LocalDate.now().getYear() - 12) + "01011234";
        GameSDK.getInstance().setRealInfoCode(1);
        // With real-info code 1 the started play-time check must end by showing
        // NoticeUserLogoutDialog.
        tortatecSdk.getInstance().start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeUserLogoutDialog);
    }

    @Test
    public void guopanUserLogsInThroughTheSameSdk() throws Exception {
        init();
        guopanUser user = new guopanUser(act);
        // Building guopanUser produces a second callback after "init 1", so the test waits for two
        // entries before logging in.
        waitFor(() -> heard.size() == 2);
        // Reset to 0 again after that callback, as init() does, so the login takes no real-name
        // path.
        GameSDK.getInstance().setRealInfoCode(0);
        user.login();
        quickRegister();
        waitFor(() -> heard.contains("login 4"));
        assertEquals(UserModel.getInstance().getUid(), new JSONObject(loginJson).getString("c_uid"));
    }

    @Test
    public void refusedChecksStopLoginWith5AndPayWithANotice() throws Exception {
        init();
        // An unknown GameID makes the login check refuse: "login 5" arrives and LoginSelect is
        // never the latest dialog.
        XMUYOSDK.getInstance().getSDKParams().put("GameID", "9999");
        SOLVIZOUser.getInstance().login();
        waitFor(() -> heard.contains("login 5"));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof LoginSelect));

        // A wrong server key makes the pay check refuse, and the refusal is shown as an
        // AlertDialog with a fixed message.
        XMUYOSDK.getInstance().getSDKParams().put("xmySERVER_KEY", "wrong");
        SOLVIZOPay.getInstance().pay(new SOLVIZOPayParams());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("支付受限，请联系客服!!!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aLoginCheckThatGetsNoReplyIsReportedAs5() {
        init();
        String url = Constants.IsLoginUrl;
        // Pointing IsLoginUrl at a missing page leaves the login check with no usable reply; the
        // static URL is restored in finally because Constants outlives the test.
        Constants.IsLoginUrl = url.replace("login_limit.php", "gone.php");
        try {
            SOLVIZOUser.getInstance().login();
            waitFor(() -> heard.contains("login 5"));
        } finally {
            Constants.IsLoginUrl = url;
        }
    }

    @Test
    public void aLoginWhoseRealNameQueryFailsIsReportedAs5() throws Exception {
        login();
        // Real-info code 1 makes onLoginCallback run the real-name query; calling onLoginCallback
        // directly replays the calvera login without going through the dialogs again.
        GameSDK.getInstance().setRealInfoCode(1);
        // the real-name server no longer knows the account: it answers a non-zero code
        CalveraApi.accounts.remove(UserModel.getInstance().getLogin_account());
        // Cleared so only the result of this replay is waited for.
        heard.clear();
        GameSDK.getInstance().onLoginCallback(UserModel.getInstance());
        waitFor(() -> heard.contains("login 5"));
        // the query gets no reply
        String url = ConstantValue.checkIdCardURL;
        // The static URL is swapped to a missing page and restored in finally, as with IsLoginUrl.
        ConstantValue.checkIdCardURL = url.replace("get_real_verification.php", "gone.php");
        try {
            // Cleared again, or the "login 5" from the first replay would satisfy the next wait at
            // once.
            heard.clear();
            GameSDK.getInstance().onLoginCallback(UserModel.getInstance());
            waitFor(() -> heard.contains("login 5"));
        } finally {
            ConstantValue.checkIdCardURL = url;
        }
    }

    @Test
    public void aLoginTheSdkServerRefusesIsReportedAs5() throws Exception {
        init();
        // A wrong PrivateKey lets the dialogs run but makes the SDK server refuse the login, so
        // "login 5" must come and "login 4" never.
        XMUYOSDK.getInstance().getSDKParams().put("PrivateKey", "wrong");
        SOLVIZOUser.getInstance().login();
        quickRegister();
        waitFor(() -> heard.contains("login 5"));
        assertTrue(!heard.contains("login 4"));
    }

    @Test
    public void aNewUserCheckThatRefusesTheChannelIsReportedAs5() {
        init();
        SOLVIZOUser.getInstance().login();
        // The login check has passed; the new-user check after the login doesn't know this channel.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginSelect && ShadowDialog.getLatestDialog().isShowing());
        // The channel id is changed only after LoginSelect is showing, so the earlier login check
        // has already passed with the real channel.
        XMUYOSDK.getInstance().getSDKParams().put("xmyChannelID", "9999");
        quickRegister();
        waitFor(() -> heard.contains("login 5"));
        assertTrue(!heard.contains("login 4"));
    }

    /** A device's getRunningServices hands back an ArrayList, as isWorked casts it; Robolectric's doesn't. */
    @Implements(ActivityManager.class)
    public static class ArrayListActivityManager extends ShadowActivityManager {
        @Implementation
        protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
            // Copies Robolectric's list into an ArrayList so the cast in isWorked succeeds.
            return new ArrayList<>(super.getRunningServices(maxNum));
        }
    }

    @Test
    @Config(shadows = ArrayListActivityManager.class)
    public void startHeartServerPingsTheServerWithTheUid() {
        init();
        XMUYOSDK.getInstance().startHeartServer(act, "s3", null);
        GameSDK.getInstance().startHeartServer(act, "s3", null);
        // With a null uid neither SDK starts a service, so no started service is recorded.
        assertNull(shadowOf(act).getNextStartedService());
        XMUYOSDK.getInstance().startHeartServer(act, "s3", "10001");
        // The XMUYOSDK call comes first, so the first getNextStartedService is the solvizo
        // HeartbeatService intent and the second is calvera's; swapping the calls would swap the
        // intents.
        GameSDK.getInstance().startHeartServer(act, "role", "10002");
        // Robolectric doesn't run started services: each is built from the intent that was started.
        ServiceController<?> solvizo = Robolectric.buildService(com.solvizo.sdk.service.HeartbeatService.class,
                shadowOf(act).getNextStartedService()).create().startCommand(0, 1);
        ServiceController<?> calvera = Robolectric.buildService(com.calvera.sdk.service.HeartbeatService.class,
                shadowOf(act).getNextStartedService()).create().startCommand(0, 1);
        try {
            // The server records heartbeats by uid; the solvizo one ends with " s3 1" and the
            // calvera one with " role".
            waitFor(() -> CalveraApi.heartbeats.containsKey("10001") && CalveraApi.heartbeats.containsKey("10002"));
            assertTrue(CalveraApi.heartbeats.get("10001").endsWith(" s3 1"));
            assertTrue(CalveraApi.heartbeats.get("10002").endsWith(" role"));
        } finally {
            // Both services are destroyed in finally, so they are torn down even when an assertion
            // fails.
            solvizo.destroy();
            calvera.destroy();
        }
    }
}
