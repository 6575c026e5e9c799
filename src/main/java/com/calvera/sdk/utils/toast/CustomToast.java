/*
 * Shows messages through one shared Toast, so a new message replaces the text of the toast already
 * showing instead of queueing another. Calls made off the main thread are posted to a main-looper
 * Handler, and the toast is touched there.
 */
package com.calvera.sdk.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class CustomToast {
    private static Toast mToast;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };

    public static void showToast(Context context, int resId, int duration) {
        String msg = context.getResources().getString(resId);
        showToast(context, msg, duration);
    }

    /**
     * The first call creates the toast with the given context. Later calls only change its text
     * and show it again, so that first context stays in use.
     */
    private static void showToast(Context context, String msg) {
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * The duration argument is not used, so every message shows with the LENGTH_SHORT set when the
     * toast was first made.
     */
    public static void showToast(final Context context, final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, text);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text);
                }
            });
        }
    }
}
