/*
 * Shows alert dialogs with confirm and optional cancel buttons, and a spinner progress dialog that
 * is returned to the caller.
 */
package com.calvera.sdk.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calvera.sdk.view.CustomProgressDialog;

public class ProgressDialogUtil {
    /*********************************
     * LOG
     ******************************/
    private final static String TAG = "ProgressDialogUtil";


    public static void showInfoDialog(Context context, String title,
                                      String content, int resId,
                                      DialogInterface.OnClickListener yesListener,
                                      DialogInterface.OnClickListener noListener, boolean isConfirm) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        // An icon resource id of 0 means no icon.
        if (0 != resId) {
            adb.setIcon(resId);
        }

        adb.setTitle(title);
        adb.setMessage(content);

        adb.setPositiveButton("YES", yesListener);
        // The negative button is added only when a listener is given.
        if (noListener != null) {
            adb.setNegativeButton("NO", noListener);
        }
        // When isConfirm is true, the back key can dismiss the dialog.
        adb.setCancelable(isConfirm);
        adb.create().show();
    }

    public static void showInfoDialog(Context context, String title,
                                      String content, Integer resId,
                                      DialogInterface.OnClickListener yesListener, String yesContent,
                                      DialogInterface.OnClickListener noListener, String noContent,
                                      boolean isConfirm) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        // A null icon id means no icon.
        if (null != resId) {
            adb.setIcon(resId.intValue());
        }

        adb.setTitle(title);
        adb.setMessage(content);

        // Null or empty labels fall back to "YES" and "NO".
        String defaultYes = "YES";
        if (!TextUtils.isEmpty(yesContent)) {
            defaultYes = yesContent;
        }
        String defaultNo = "NO";
        if (!TextUtils.isEmpty(noContent)) {
            defaultNo = noContent;
        }
        adb.setPositiveButton(defaultYes, yesListener);
        if (noListener != null) {
            adb.setNegativeButton(defaultNo, noListener);
        }
        adb.setCancelable(isConfirm);
        adb.create().show();
    }

    /**
     * Returns the dialog, which is already showing, so the caller can dismiss it later. The
     * cancelable flag governs both the back key and touches outside the dialog.
     */
    public static ProgressDialog showProgress(Context context,
                                              CharSequence title, CharSequence message,
                                              boolean indeterminate, boolean cancelable) {
        // A CustomProgressDialog is built here but typed as ProgressDialog.
        ProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

}
