/*
 * Sets up each screen test: one GameServer per class, NewProcess.start() before and after every
 * test, and a Robolectric Activity on which GameSDK.init has finished before the test body runs.
 * GAME writes every listener callback into the static heard list and keeps the last UserModel, so
 * subclasses can assert on what the game would receive. seedAccount and loggedIn create accounts
 * on the server and log them in over HTTP. view, fill, click, tap and text find widgets by
 * resource name; click and tap also idle the main looper, so the dialogs and toasts they cause
 * appear at once.
 */
package com.calvera.sdk.view;

import com.dalrarel.guopan.NewProcess;
import com.dalrarel.guopan.Waits;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.interfaces.ISdkListener;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.EventUtil;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.solvizo.sdk.SOLVIZOApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** The game's side of calvera's screens: an activity, GameSDK.init and what reaches the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SOLVIZOApplication.class)
public abstract class ScreenTestBase {
    /** What reached the game. */
    protected static final List<String> heard = new ArrayList<>();
    /**
     * Static because GAME is static. It is reset to null in game() before each test.
     */
    protected static UserModel lastUser;
    /**
     * Records all seven callbacks, including the user's account name on login and the pay info on
     * pay. Tests can therefore wait for entries such as "login player01" or "pay <number>".
     */
    private static final ISdkListener GAME = new ISdkListener() {
        public void onInitCallback(int code, String data) { heard.add("init " + code); }
        public void onLoginCallback(UserModel user) { lastUser = user; heard.add("login " + user.getLogin_account()); }
        public void onLogoutCallback(int code, String data) { heard.add("logout " + code); }
        public void onSwitchAccountCallback() { heard.add("switch"); }
        public void onPayCallback(String payInfo) { heard.add("pay " + payInfo); }
        public void onTTResightCallback() { heard.add("register"); }
        public void onqueryAntiAddictionCallback(int code, String msg) { heard.add("anti " + code); }
    };
    protected Activity act;

    @BeforeClass
    public static void server() throws Exception {
        GameServer.start();
    }

    /** A fresh process for each test: the singletons, the open account store and the pay debounce outlive a test. */
    @After
    public void freshProcess() throws Exception {
        NewProcess.start();
    }

    /**
     * Resets first, so that the init below is the first to report and heard starts empty. Unlike
     * GameSDKTest, this setup requires init 13 exactly.
     */
    @Before
    public void game() throws Exception {
        freshProcess();
        heard.clear();
        lastUser = null;
        act = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK.getInstance().init(act, "1001", GAME);
        GameSDK.getInstance().setSDKListener(GAME);
        // the config reply (init 13) and the activation reply (agreement text, real-name switch)
        waitFor(() -> heard.contains("init 13") && GameSDK.getInstance().getProtocolStr() != null);
    }

    /** An account the server already knows (registered on an earlier run). */
    protected void seedAccount(String name, String pwd) {
        // Collects either the reply code or the error message. The wait ends on any answer and
        // does not check for success, so a name the server already knows still lets the test go
        // on.
        List<String> done = new ArrayList<>();
        HttpUtil.regist(act, name, pwd, new NetHttpUtil.DataCallback<JSONObject>() {
            public void callbackSuccess(JSONObject o) { done.add(o.optString("code")); }
            public void callbackError(String msg) { done.add(msg); }
        });
        waitFor(() -> !done.isEmpty());
    }

    /** A user logged in as the login screens finish it. */
    protected void loggedIn(String name, String pwd) {
        seedAccount(name, pwd);
        // On success, the reply is handed to EventUtil.loginResult with the name and password.
        // That call is what delivers the "login <name>" callback the wait looks for. An error
        // message lands in heard, where the wait's failure text shows it.
        HttpUtil.login(act, name, pwd, "", new NetHttpUtil.DataCallback<JSONObject>() {
            public void callbackSuccess(JSONObject o) { EventUtil.loginResult(act, name, pwd, 3, o, "0"); }
            public void callbackError(String msg) { heard.add(msg); }
        });
        waitFor(() -> heard.contains("login " + name));
    }

    /**
     * Returns the text of the most recent toast; Robolectric returns null if none was shown.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitFor(BooleanSupplier done) {
        Waits.waitFor(done, () -> "heard " + heard);
    }

    /**
     * Asserts the lookup found something, with the id as the message, so a wrong id fails here and
     * not later with a NullPointerException.
     */
    protected <V extends View> V view(Dialog d, String id) {
        V v = d.findViewById(ResourceUtil.getId(act, id));
        assertNotNull(id, v);
        return v;
    }

    protected void fill(Dialog d, String id, String text) {
        this.<CustomEditText>view(d, id).setContent(text);
    }

    /**
     * performClick runs the listener synchronously. Idling afterwards runs anything it posted to
     * the main looper.
     */
    protected void click(Dialog d, String id) {
        view(d, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CustomImageButton acts on touch, not on click. */
    protected void tap(Dialog d, String id) {
        View v = view(d, id);
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP at one time and point is a complete tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(Dialog d, String id) {
        return this.<TextView>view(d, id).getText().toString();
    }
}
