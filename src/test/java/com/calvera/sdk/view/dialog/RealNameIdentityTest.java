/*
 * Checks that a password login for an account the server reports without a real name stops at the
 * RealNameIdentity form instead of completing. The form has no visible close button and refuses a
 * short ID number with a toast. After a valid ID it completes the login, closes itself and leaves
 * the user with a non-empty token.
 */
package com.calvera.sdk.view.dialog;

import static com.dalrarel.guopan.Waits.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.view.ScreenTestBase;

import org.junit.Test;

/** RealNameIdentity, when the server has no real name for the user that logs in. */
public class RealNameIdentityTest extends ScreenTestBase {

    @Test
    public void loginWaitsForTheRealName() {
        seedAccount("noname01", "secret1");
        GameSDK.getInstance().setRealInfoCode(1);
        new Login(act).show();
        Login login = waitShown(Login.class);
        fill(login, "et_account", "noname01");
        fill(login, "et_pwd", "secret1");
        tap(login, "login");
        RealNameIdentity identity = waitShown(RealNameIdentity.class);
        assertEquals(View.INVISIBLE, view(identity, "btn_close").getVisibility());
        // The login is held back while the form is open.
        assertFalse(heard.contains("login noname01"));
        fill(identity, "et_name", "张三");
        fill(identity, "et_id", "1101011990");
        click(identity, "btn_submit");
        // The ten-digit ID is refused; the eighteen-digit one below is accepted.
        assertEquals("身份证号不合法", toast());
        fill(identity, "et_id", "110101199001011234");
        click(identity, "btn_submit");
        waitFor(() -> heard.contains("login noname01"));
        assertFalse(identity.isShowing());
        assertTrue(lastUser.getToken().length() > 0);
    }
}
