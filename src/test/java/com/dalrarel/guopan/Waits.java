package com.dalrarel.guopan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The server stand-in answers on other threads and the SDKs hand its replies to the main looper:
 * the tests run that looper until what they wait for has happened, for up to 30 s.
 */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper until done holds; fails with what() after 30 s. */
    public static void waitFor(BooleanSupplier done, Supplier<String> what) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what.get());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last shown dialog of that class that is still showing, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    public static <T extends Dialog> T waitShown(Class<T> type) {
        waitFor(() -> shown(type) != null, () -> "no " + type.getSimpleName());
        return shown(type);
    }
}
