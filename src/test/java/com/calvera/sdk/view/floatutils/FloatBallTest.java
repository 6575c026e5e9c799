/*
 * Exercises the SDK's floating button and its menu, finding each overlay by scanning the window
 * manager's attached views for a resource id. The first test binds FloatService through the
 * application shadow, shows the button and follows the account menu item to AccountCenterWeb. It
 * then drives that activity's tab bar, web page and JavaScript bridge before hiding the button.
 * The second test loads a config whose main menu is empty and checks that a menu item then starts
 * no activity and leaves the menu in place.
 */
package com.calvera.sdk.view.floatutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.ScreenTestBase;
import com.calvera.sdk.view.web.AccountCenterWeb;
import com.calvera.sdk.view.web.MyWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The float ball and its menu, which opens AccountCenterWeb with its tabs and bridge. */
public class FloatBallTest extends ScreenTestBase {

    /**
     * Scans the root views recorded by the window manager shadow and returns the first one that
     * contains the named id, or null when none does. The tests use it both to wait for an overlay
     * and to reach views inside one.
     */
    private View window(String id) {
        ShadowWindowManagerImpl wm = Shadow.extract(act.getWindowManager());
        for (View v : wm.getViews()) {
            if (v.findViewById(ResourceUtil.getId(act, id)) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void menuOpensTheAccountCentre() {
        loggedIn("baller01", "secret1");
        // the system's part of bindService: FloatService's binder
        shadowOf(act.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(act, FloatService.class),
                Robolectric.buildService(FloatService.class).create().get().onBind(new Intent()));
        GameSDK.getInstance().showFloatButton(act);
        // The test waits instead of looking at once, since the button's window can appear only
        // after queued main-looper work has run.
        waitFor(() -> window("xy_xygame_float_iv") != null);
        // the red dot: this user has no phone bound yet
        assertEquals(View.VISIBLE, window("xy_xygame_float_iv").findViewById(ResourceUtil.getId(act, "xy_xygame_float_dot_tv")).getVisibility());
        // A click on the button's root opens the menu as a separate window, found by one of its
        // item ids.
        window("xy_xygame_float_iv").performClick();
        View menu = window("float_menu_acount");
        assertNotNull(menu);
        menu.findViewById(ResourceUtil.getId(act, "float_menu_acount")).performClick();
        // The menu item only starts an activity; Robolectric does not launch it. The test reads
        // the intent back and builds the activity from it by hand.
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(AccountCenterWeb.class.getName(), intent.getComponent().getClassName());

        AccountCenterWeb centre = Robolectric.buildActivity(AccountCenterWeb.class, intent).setup().get();
        RadioGroup tabs = centre.findViewById(ResourceUtil.getId(act, "rg_base_bottom"));
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The bar has four tabs, and the first is checked on open while the web view loads the
        // account page with a token query.
        assertEquals(4, tabs.getChildCount());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        MyWebView page = centre.findViewById(ResourceUtil.getId(act, "fy_toolbar_wb_refined"));
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://sdk.calvera.example/center/account.html?token="));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // Tapping the second tab loads the message page; the web view is looked up again by id
        // before its URL is read.
        tabs.getChildAt(1).performClick();
        page = centre.findViewById(ResourceUtil.getId(act, "fy_toolbar_wb_refined"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("center/msg.html"));

        // The bridge is the object registered under the name WebViewJs, the name the page's
        // scripts call it by.
        JSplugin bridge = (JSplugin) shadowOf(page).getJavascriptInterface("WebViewJs");
        // reLoad keeps the message page loaded, and a recharge success sets the user's purse coin
        // to the passed value. Idling runs any posted UI work before both are checked.
        bridge.reLoad();
        bridge.js65RechargeSuccess("88");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("center/msg.html"));
        assertEquals("88", UserModel.getInstance().getPursecoin());
        // jsCloseWeb finishes the activity. Hiding the button keeps its window attached but
        // invisible, which is why window() still finds it.
        bridge.jsCloseWeb();
        assertTrue(centre.isFinishing());
        GameSDK.getInstance().hideFloatButton();
        assertEquals(View.INVISIBLE, window("xy_xygame_float_iv").getVisibility());
    }

    @Test
    public void menuItemsWithoutConfigEntriesOpenNothing() throws Exception {
        // a config whose main menu has no entries
        ConfigMessage.getInstance().jsonParse(new JSONObject("{\"main\":{\"submenu\":[]}}"));
        loggedIn("baller02", "secret1");
        shadowOf(act.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(act, FloatService.class),
                Robolectric.buildService(FloatService.class).create().get().onBind(new Intent()));
        GameSDK.getInstance().showFloatButton(act);
        waitFor(() -> window("xy_xygame_float_iv") != null);
        window("xy_xygame_float_iv").performClick();
        // With no matching config entry, the gift item starts nothing and its menu window stays
        // attached.
        window("float_menu_gift").findViewById(ResourceUtil.getId(act, "float_menu_gift")).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNotNull(window("float_menu_gift"));
    }
}
