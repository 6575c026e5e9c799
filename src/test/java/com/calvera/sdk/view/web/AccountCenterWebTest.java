/*
 * Opens AccountCenterWeb directly with a single Main entry and drives its web view through the
 * registered JavaScript bridge, its WebViewClient and the back key. One test follows a phone
 * number from the page into a dial intent, both with the call permission already granted and after
 * a permission result arrives. Another checks that off-site links become browser intents while the
 * centre's own links load in place. It also checks that back first returns to the first page and
 * then closes the activity. The last shows SmallAccountLogin and checks that SaveAccountDialog
 * closes itself and calls its confirm listener once time passes.
 */
package com.calvera.sdk.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.bean.Main;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.ScreenTestBase;
import com.calvera.sdk.view.dialog.SaveAccountDialog;
import com.calvera.sdk.view.dialog.SmallAccountLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A single account-centre page (toolbar "0"): its bridge, its links and back; the small-account list and the saved-account notice. */
public class AccountCenterWebTest extends ScreenTestBase {

    /**
     * Set by open(), which every test that uses the centre calls first.
     */
    private AccountCenterWeb centre;
    private MyWebView page;

    private void open() {
        loggedIn("centre01", "secret1");
        Main main = new Main("1", "0", "账号", "account", "", "0", "0", "http://sdk.calvera.example/center/account.html", "1", "0", "0");
        // The Main bean travels as the TOOLBARFLAG extra. setup() runs the activity through
        // create, start and resume, so the web view exists when it is looked up.
        Intent intent = new Intent(act, AccountCenterWeb.class).putExtra(ConstantValue.TOOLBARFLAG, main);
        centre = Robolectric.buildActivity(AccountCenterWeb.class, intent).setup().get();
        page = centre.findViewById(ResourceUtil.getId(act, "fy_toolbar_wb_refined"));
    }

    private void back() {
        // Calls onKeyDown directly with a back-key down event, the same entry the activity uses to
        // step back in the web history or to close.
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aPhoneNumberFromThePageOpensTheDialer() {
        open();
        JSplugin bridge = (JSplugin) shadowOf(page).getJavascriptInterface("WebViewJs");
        // The permission is granted first, so the dial intent follows straight from the bridge
        // call.
        shadowOf(centre.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The number arrives padded with spaces; the intent's tel: URI carries it trimmed.
        bridge.getPhoneNum(" 4001234567 ");
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        // the same number once the user grants the permission that the page asked for
        centre.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_DIAL, shadowOf(centre).getNextStartedActivity().getAction());
        // a bridge without the page's handler (the pay page's) takes a small-account register without failing
        new JSplugin(centre).smallAccountRegister("{\"name\":\"alt01\"}");
    }

    @Test
    public void outsideLinksOpenInTheBrowserAndBackStepsToTheFirstPage() {
        open();
        ShadowWebView web = shadowOf(page);
        WebViewClient client = web.getWebViewClient();
        String home = web.getLastLoadedUrl();
        // The shadow WebView keeps no history of its own, so the test pushes each entry that back
        // navigation is expected to see.
        web.pushEntryToHistory(home);
        // An off-site link starts a browser intent and leaves the loaded page unchanged.
        client.shouldOverrideUrlLoading(page, "http://news.example/today.html");
        Intent browser = shadowOf(centre).getNextStartedActivity();
        assertEquals("http://news.example/today.html", browser.getDataString());
        assertEquals(home, web.getLastLoadedUrl());
        // a link of the centre's own site stays in the page, then back returns to the first page and back again closes
        client.shouldOverrideUrlLoading(page, "http://sdk.calvera.example/center/msg.html");
        assertEquals("http://sdk.calvera.example/center/msg.html", web.getLastLoadedUrl());
        web.pushEntryToHistory("http://sdk.calvera.example/center/msg.html");
        // With two history entries, back loads the previous one, so the last loaded URL is the
        // first page again.
        back();
        assertEquals(home, web.getLastLoadedUrl());
        web.pushEntryToHistory(home);
        // After the first page is pushed again and reported finished, the next back finishes the
        // activity and loads nothing new.
        client.onPageFinished(page, home);
        back();
        assertTrue(centre.isFinishing());
        assertEquals(home, web.getLastLoadedUrl());
    }

    @Test
    public void smallAccountAndSavedAccountDialogs() {
        SmallAccountLogin small = new SmallAccountLogin(act, 300, 200);
        small.show();
        // Only showing is checked for SmallAccountLogin.
        assertTrue(small.isShowing());
        List<String> confirmed = new ArrayList<>();
        SaveAccountDialog saved = new SaveAccountDialog(act);
        saved.setConfirmListener(() -> confirmed.add("confirmed"));
        // Registering the listener does not call it.
        assertTrue(confirmed.isEmpty());
        saved.show();
        // Three seconds of looper time pass. By then the notice has closed itself and called the
        // listener exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(saved.isShowing());
        assertEquals(List.of("confirmed"), confirmed);
    }
}
