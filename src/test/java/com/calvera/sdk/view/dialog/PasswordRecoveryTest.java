/*
 * Covers password recovery through the dialogs. The first test registers a phone account over
 * HTTP, resets its password by SMS, and logs in with the new password. The second test shows that
 * an account with no phone is sent to CustomerService, which places a phone call.
 */
package com.calvera.sdk.view.dialog;

import static com.dalrarel.guopan.Waits.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.view.ScreenTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Password recovery from Login: FindPassword, SmsVerification, ResetPasswrod; CustomerService. */
public class PasswordRecoveryTest extends ScreenTestBase {

    @Test
    public void resetByPhoneSmsThenLogInWithTheNewPassword() {
        List<String> done = new ArrayList<>();
        // Creates the phone account with its last four digits as the code. The wait ends on any
        // answer, successful or not.
        HttpUtil.phoneNumberRregister(act, "13900004321", "4321", new NetHttpUtil.DataCallback<JSONObject>() {
            public void callbackSuccess(JSONObject o) { done.add(o.optString("code")); }
            public void callbackError(String msg) { done.add(msg); }
        });
        waitFor(() -> !done.isEmpty());
        new Login(act).show();
        click(waitShown(Login.class), "find_pwd");
        FindPassword find = waitShown(FindPassword.class);
        fill(find, "et_account", "13900004321");
        tap(find, "next_step");
        SmsVerification sms = waitShown(SmsVerification.class);
        click(sms, "get_sms_code");
        waitFor(() -> "验证码发送成功，请注意查收！".equals(toast()));
        // Filling the code box is what moves on to ResetPasswrod; no button press is needed.
        this.<EditText>view(sms, "et").setText("4321");
        ResetPasswrod reset = waitShown(ResetPasswrod.class);
        assertEquals("13900004321", text(reset, "phone_number"));
        fill(reset, "et_account", "newpass88");
        // Confirming returns to Login with the success toast. The same dialog then logs in with
        // the new password.
        click(reset, "confirm");
        Login login = waitShown(Login.class);
        assertEquals("恭喜你，密码重置成功！", toast());
        fill(login, "et_account", "13900004321");
        fill(login, "et_pwd", "newpass88");
        tap(login, "login");
        waitFor(() -> heard.contains("login 13900004321"));
    }

    @Test
    public void accountWithoutPhoneGoesToCustomerService() {
        seedAccount("nophone01", "secret1");
        new FindPassword(act).show();
        FindPassword find = waitShown(FindPassword.class);
        fill(find, "et_account", "nophone01");
        tap(find, "next_step");
        CustomerService service = waitShown(CustomerService.class);
        assertTrue(text(service, "account").contains("nophone01"));
        // The permission is granted before the tap, so the dialog starts an ACTION_CALL intent for
        // the configured number.
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(service, "call_customer");
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
