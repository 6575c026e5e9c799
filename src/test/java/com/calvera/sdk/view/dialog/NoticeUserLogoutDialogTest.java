/*
 * Shows NoticeUserLogoutDialog directly and moves Robolectric's main-looper clock forward. The
 * dialog must still be open with no logout after 5 seconds. After 16 seconds in total it must be
 * closed, and the game must have heard logout 15.
 */
package com.calvera.sdk.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvera.sdk.view.ScreenTestBase;

import org.junit.Test;

import java.time.Duration;

/** NoticeUserLogoutDialog, as the anti-addiction poll opens it: counts down, then logs out. */
public class NoticeUserLogoutDialogTest extends ScreenTestBase {

    @Test
    public void countsDownThenLogsOut() {
        NoticeUserLogoutDialog notice = new NoticeUserLogoutDialog(act);
        notice.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(notice.isShowing());
        assertFalse(heard.contains("logout 15"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(notice.isShowing());
        assertTrue(heard.toString(), heard.contains("logout 15"));
    }
}
