/*
 * Runs calvera's widgets directly on ScreenTestBase's initialised activity, without going through
 * GameSDK's login flow. It covers BaseDialogFragment before and after activity recreation,
 * SecurityCodeView's digit boxes and delete key, and CustomImageButton's touch handling.
 */
package com.calvera.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.customwidget.CustomImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** calvera's own widgets: the customer-service fragment, the SMS code boxes and the touch buttons. */
public class WidgetsTest extends ScreenTestBase {

    /**
     * Reads the "account" TextView inside the fragment's dialog, which holds the greeting built
     * from the account name.
     */
    private String greeting(BaseDialogFragment f) {
        return ((TextView) f.getDialog().findViewById(ResourceUtil.getId(act, "account"))).getText().toString();
    }

    @Test
    public void customerServiceFragmentShows() {
        BaseDialogFragment f = new BaseDialogFragment(act, "fragacc01");
        f.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.getDialog().isShowing());
        assertEquals("尊敬的玩家：fragacc01，您好", greeting(f));
    }

    /**
     * Uses its own ActivityController because recreate() needs one. After recreation, the fragment
     * is found again by its tag, and its rebuilt dialog must still show ConfigMessage.phone.
     */
    @Test
    public void customerServiceFragmentSurvivesRotation() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        new BaseDialogFragment(screen.get(), "fragacc02").show();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialogFragment f = (BaseDialogFragment) screen.get().getFragmentManager().findFragmentByTag("BaseDialogFragment");
        assertTrue(f.getDialog().isShowing());
        assertEquals(ConfigMessage.phone, ((TextView) f.getDialog().findViewById(ResourceUtil.getId(act, "call_customer"))).getText().toString());
    }

    /**
     * Five single-digit setText calls go into the hidden "et" field. The completion listener must
     * fire once, with "1234", and the fifth digit must be ignored. The delete key then removes the
     * fourth digit, leaving "123" and an empty fourth box.
     */
    @Test
    public void aFifthCodeDigitIsDropped() {
        SecurityCodeView code = new SecurityCodeView(act);
        List<String> done = new ArrayList<>();
        code.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            public void inputComplete(String c) { done.add(c); }
            public void deleteContent(boolean isDelete) { }
        });
        EditText et = code.findViewById(ResourceUtil.getId(act, "et"));
        for (String digit : new String[] {"1", "2", "3", "4", "5"}) {
            et.setText(digit);
        }
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("[1234]", done.toString());
        assertEquals("123", code.getEditContent());
        assertEquals("", ((TextView) code.findViewById(ResourceUtil.getId(act, "item_code_iv4"))).getText().toString());
    }

    /**
     * Only the login button is touched, so the register button's listener must not run. The list
     * must hold just "login".
     */
    @Test
    public void eachButtonRunsItsOwnListener() {
        List<String> heardButtons = new ArrayList<>();
        CustomImageButton login = new CustomImageButton(act, null);
        CustomImageButton register = new CustomImageButton(act, null);
        login.setClickListener(v -> heardButtons.add("login"));
        register.setClickListener(v -> heardButtons.add("register"));
        long t = SystemClock.uptimeMillis();
        login.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        login.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("[login]", heardButtons.toString());
    }
}
