/*
 * Opens PayDialog through GameSDK.pay for a logged-in user and inspects the web view's loaded URL
 * and the JavaScript bridge registered as "WebViewJs". The first test runs the bridge's calls by
 * hand, as the page would, covering the pay result, a link to another site, and closing. The
 * second test sets the real-name code so that pay first demands identity details.
 */
package com.calvera.sdk.view.dialog;

import static com.dalrarel.guopan.Waits.shown;
import static com.dalrarel.guopan.Waits.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.PayParams;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.ScreenTestBase;
import com.calvera.sdk.view.web.CircleWebView;

import org.junit.Test;

import gameserver.CalveraApi;

/** PayDialog: the pay page in a web view; the page's result reaches the game through GameSDK. */
public class PayDialogTest extends ScreenTestBase {

    /**
     * The server builds the cp order id from the server name and order id, so "S1" with "cp-1"
     * gives "S1_cp-1". The assertions and the CalveraApi.orders lookup depend on this.
     */
    private PayParams order(String id) {
        PayParams p = new PayParams();
        p.setPrice(6.0);
        p.setProductName("60 gems");
        p.setOrderID(id);
        p.setExtension("ext-" + id);
        p.setServerId("1");
        p.setServerName("S1");
        p.setRoleId("r1");
        p.setRoleName("hero");
        p.setAid("1001");
        return p;
    }

    private void pay(String id) {
        GameSDK.getInstance().pay(act, order(id));
    }

    private CircleWebView pageOf(PayDialog pay) {
        CircleWebView wv = view(pay, "wv");
        waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null);
        return wv;
    }

    @Test
    public void pagePayResultReachesTheGame() {
        loggedIn("payer01", "secret1");
        pay("cp-1");
        PayDialog pay = waitShown(PayDialog.class);
        CircleWebView wv = pageOf(pay);
        String url = shadowOf(wv).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.calvera.example/pay_landscape.php?&amount=6.0"));
        assertTrue(url, url.contains("cp_order_id=S1_cp-1") && url.contains("token="));
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        // The bridge object is taken from the web view itself, so its calls reach the dialog just
        // as the page's script would.
        JSplugin page = (JSplugin) shadowOf(wv).getJavascriptInterface("WebViewJs");
        String number = CalveraApi.orders.get("S1_cp-1");
        assertNotNull(number);
        // Sends the server's order number back through the bridge. It must arrive at the game as
        // onPayCallback with that same number.
        page.sendOrderIdTOAndroid(number);
        assertTrue(heard.toString(), heard.contains("pay " + number));
        // a link to another site opens in the browser, not under the page's bridge
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://news.example/today.html");
        assertEquals("http://news.example/today.html", shadowOf(act).getNextStartedActivity().getDataString());
        // The other site's link must leave the pay page's own URL as the last one loaded.
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        page.jsPayClose();
        assertFalse(pay.isShowing());
    }

    @Test
    public void payWaitsForTheRealNameThenOpens() {
        loggedIn("payer02", "secret2");
        // With the real-name code set to 1, pay shows RealNameIdentity and holds back PayDialog
        // until the identity form is submitted.
        GameSDK.getInstance().setRealInfoCode(1);
        pay("cp-2");
        RealNameIdentity identity = waitShown(RealNameIdentity.class);
        assertEquals(null, shown(PayDialog.class));
        fill(identity, "et_name", "李四");
        fill(identity, "et_id", "110101198802023456");
        click(identity, "btn_submit");
        PayDialog pay = waitShown(PayDialog.class);
        assertTrue(shadowOf(pageOf(pay)).getLastLoadedUrl().contains("cp_order_id=S1_cp-2"));
    }
}
