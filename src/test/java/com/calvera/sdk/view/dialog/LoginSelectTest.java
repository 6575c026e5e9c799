/*
 * Walks LoginSelect and the dialogs it opens through ScreenTestBase's helpers. Waits.waitShown
 * fetches each newly shown dialog, and shown checks whether one is currently up. The tests cover
 * the agreement gate, phone registration by SMS code, account registration with its name check,
 * password login after a wrong password, and refusal of an empty account field.
 */
package com.calvera.sdk.view.dialog;

import static com.dalrarel.guopan.Waits.shown;
import static com.dalrarel.guopan.Waits.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.calvera.sdk.view.ScreenTestBase;

import org.junit.Test;

/** LoginSelect, the first start: phone register, existing account, Register (quick register: GameSDKTest's login). */
public class LoginSelectTest extends ScreenTestBase {

    /**
     * Both agreement links open AgreementDialog with text from the config. Choosing an existing
     * account with the box unticked opens GuideUserAgreeDialog and no Login. Confirming there
     * ticks the box, and the next attempt opens Login.
     */
    @Test
    public void agreementsShowAndMustBeTickedFirst() {
        new LoginSelect(act).show();
        LoginSelect select = waitShown(LoginSelect.class);
        click(select, "tv_user_implic");
        AgreementDialog terms = waitShown(AgreementDialog.class);
        assertTrue(text(terms, "fy_dialog_terms_tv_content").contains("个人信息"));
        click(terms, "ll_agreement_back");
        click(select, "tv_user_agreement");
        assertEquals("用户协议", text(waitShown(AgreementDialog.class), "fy_dialog_terms_tv_content").trim());
        shown(AgreementDialog.class).dismiss();
        click(select, "exist_account");
        GuideUserAgreeDialog guide = waitShown(GuideUserAgreeDialog.class);
        assertNull(shown(Login.class));
        click(guide, "confirm_agree");
        assertTrue(this.<CheckBox>view(select, "agree_btn").isChecked());
        click(select, "exist_account");
        assertNotNull(shown(Login.class));
    }

    @Test
    public void phoneRegisterBySmsCode() {
        new LoginSelect(act).show();
        LoginSelect select = waitShown(LoginSelect.class);
        this.<CheckBox>view(select, "agree_btn").setChecked(true);
        click(select, "phone_register");
        PhoneRegister phone = waitShown(PhoneRegister.class);
        fill(phone, "et_account", "13800005678");
        // next_step is a CustomImageButton, so it needs tap rather than click.
        tap(phone, "next_step");
        PhoneSmsVerification sms = waitShown(PhoneSmsVerification.class);
        assertEquals("13800005678", text(sms, "account"));
        click(sms, "get_sms_code");
        waitFor(() -> "验证码发送成功，请注意查收！".equals(toast()));
        // Entering all four digits, the phone's last four, is enough to register and log in; no
        // further button is pressed.
        this.<EditText>view(sms, "et").setText("5678");
        waitFor(() -> heard.contains("login 13800005678"));
        assertTrue(heard.contains("register"));
    }

    @Test
    public void registerThenLogsIn() {
        new Login(act).show();
        click(waitShown(Login.class), "register");
        Register register = waitShown(Register.class);
        fill(register, "et_account", "12345678");
        fill(register, "et_pwd", "secret1");
        // An all-digit account name is refused with a toast before any wait is needed, so the
        // check happens locally, before anything is sent.
        tap(register, "register_login");
        assertEquals("账号名不能为纯数字", toast());
        fill(register, "et_account", "player01");
        tap(register, "register_login");
        waitFor(() -> heard.contains("login player01"));
        assertTrue(heard.contains("register"));
        assertFalse(lastUser.getToken().isEmpty());
    }

    @Test
    public void existingAccountLogin() {
        seedAccount("player02", "secret2");
        new LoginSelect(act).show();
        LoginSelect select = waitShown(LoginSelect.class);
        this.<CheckBox>view(select, "agree_btn").setChecked(true);
        click(select, "exist_account");
        Login login = waitShown(Login.class);
        fill(login, "et_account", "player02");
        fill(login, "et_pwd", "wrong");
        // The wrong password gets a toast but leaves Login open. The right one must log in and
        // close the dialog.
        tap(login, "login");
        waitFor(() -> "密码错误".equals(toast()));
        fill(login, "et_pwd", "secret2");
        tap(login, "login");
        waitFor(() -> heard.contains("login player02"));
        assertFalse(login.isShowing());
    }

    @Test
    public void emptyAccountIsRefusedWithoutRequest() {
        new Login(act).show();
        Login login = waitShown(Login.class);
        fill(login, "et_pwd", "secret2");
        tap(login, "login");
        assertEquals("账号或密码不能为空！", toast());
        assertTrue(login.isShowing());
        // The heard list must still hold nothing but the init callback, so the empty field
        // produced no login callback and no error.
        assertTrue(heard.toString(), heard.equals(java.util.Arrays.asList("init 13")));
    }
}
