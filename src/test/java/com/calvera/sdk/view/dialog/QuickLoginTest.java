/*
 * Drives the QuickLogin dialog for a returning user through the SDK's public login call. It checks
 * both the account the dialog pre-fills and what the heard log records after each tap. The first
 * test seeds two logged-in accounts, opens the account picker popup and switches to the other
 * account before logging in. The second reaches QuickLogin only after a full phone registration
 * through LoginSelect, PhoneRegister and PhoneSmsVerification, then repeats two later starts. The
 * third shows that an empty field and a refused login each end in a toast and leave the next login
 * working.
 */
package com.calvera.sdk.view.dialog;

import static com.dalrarel.guopan.Waits.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.ScreenTestBase;

import org.junit.Test;

/** QuickLogin, a returning user: the saved accounts, pick one, log in; a saved phone account logs in on every start. */
public class QuickLoginTest extends ScreenTestBase {

    @Test
    public void pickASavedAccountAndLogIn() {
        loggedIn("saved01", "secret1");
        loggedIn("saved02", "secret2");
        // as the earlier start's login screens left them
        SharedPreferencesHelper.getInstance().setFirstInstallFlag(act, false);
        SharedPreferencesHelper.getInstance().setIdfv(act, "1765000000000");
        // Clearing the log means any entry left by the seeding above cannot satisfy the wait at
        // the end, so only a login from this screen can.
        heard.clear();
        GameSDK.getInstance().login("1001");
        QuickLogin quick = waitShown(QuickLogin.class);
        // The field starts on saved02, the later of the two seeded accounts, not the first one.
        assertEquals("saved02", text(quick, "tv_account"));
        click(quick, "tv_account");
        // Clicking the account field opens a popup window, and the application shadow hands back
        // the latest one. Its list holds one row per saved account.
        View options = shadowOf(act.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = options.findViewById(ResourceUtil.getId(act, "list"));
        assertEquals(2, list.getAdapter().getCount());
        // Each row is built from the adapter with a null convertView rather than found on screen.
        // Only the label of the row showing saved01 is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View name = row.findViewById(ResourceUtil.getId(act, "item_text"));
            if ("saved01".equals(((android.widget.TextView) name).getText().toString())) {
                name.performClick();
            }
        }
        // Idling the main looper runs the work the click posted; only then does the field show the
        // picked account.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("saved01", text(quick, "tv_account"));
        tap(quick, "login");
        waitFor(() -> heard.contains("login saved01"));
    }

    @Test
    public void aSavedPhoneAccountLogsInOnEveryLaterStart() throws Exception {
        // On this first start, login shows LoginSelect rather than QuickLogin, and the test ticks
        // the agreement box before choosing phone registration.
        GameSDK.getInstance().login("1001");
        LoginSelect select = waitShown(LoginSelect.class);
        this.<CheckBox>view(select, "agree_btn").setChecked(true);
        click(select, "phone_register");
        PhoneRegister phone = waitShown(PhoneRegister.class);
        fill(phone, "et_account", "13655551357");
        tap(phone, "next_step");
        PhoneSmsVerification sms = waitShown(PhoneSmsVerification.class);
        click(sms, "get_sms_code");
        // Typing the four-digit code is the last step: no button is tapped before the test waits
        // for the phone number's login.
        this.<EditText>view(sms, "et").setText("1357");
        waitFor(() -> heard.contains("login 13655551357"));
        // Two later starts: each calls game() and then login, and must find QuickLogin pre-filled
        // with the phone number. The phone account therefore stays saved beyond the first restart.
        for (int start = 0; start < 2; start++) {
            game();
            GameSDK.getInstance().login("1001");
            QuickLogin quick = waitShown(QuickLogin.class);
            assertEquals("13655551357", text(quick, "tv_account"));
            tap(quick, "login");
            waitFor(() -> heard.contains("login 13655551357"));
        }
    }

    @Test
    public void anEmptyFieldOrARefusedPhoneLoginLeavesTheNextLoginAsItIs() {
        loggedIn("saved03", "secret3");
        // The account is seeded with secret4, then the saved copy below is given oldpw4, so the
        // stored and server passwords differ.
        seedAccount("13655552468", "secret4");
        // a saved phone account whose password has since changed on the server
        new UserDao().addToDb(new UserBean("13655552468", "oldpw4", 1));
        SharedPreferencesHelper.getInstance().setFirstInstallFlag(act, false);
        SharedPreferencesHelper.getInstance().setIdfv(act, "1765000000000");
        heard.clear();
        GameSDK.getInstance().login("1001");
        QuickLogin quick = waitShown(QuickLogin.class);
        TextView account = view(quick, "tv_account");
        // With the field emptied, the tap ends at once with a toast, which is why toast() is read
        // without waiting.
        account.setText("");
        tap(quick, "login");
        assertEquals("请选择账号", toast());
        // This login goes to the server with the stored oldpw4, so the refusal comes back later
        // and the test waits for the error toast.
        account.setText("13655552468");
        tap(quick, "login");
        waitFor(() -> "密码错误".equals(toast()));
        // After both failures, the remaining account still logs in.
        account.setText("saved03");
        tap(quick, "login");
        waitFor(() -> heard.contains("login saved03"));
        // The saved row of saved03 still holds secret3, so neither failed attempt overwrote a
        // stored password.
        assertEquals("secret3", new UserDao().query("_USERNAME", "saved03").pwd);
    }
}
