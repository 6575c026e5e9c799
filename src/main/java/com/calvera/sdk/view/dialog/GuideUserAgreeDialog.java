/*
 * Prompts the user to accept the agreement. Confirm notifies the registered
 * AgreeChioceStatusCallback and then closes, while cancel only closes. With either constructor,
 * outside touches do not dismiss it.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;

public class GuideUserAgreeDialog extends BaseDialog {
    private Context mContext;
    public GuideUserAgreeDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        mContext = context;
    }

    public GuideUserAgreeDialog(Context context, int widthDp, int heightDp) {
        super(context, widthDp, heightDp);
        setCanceledOnTouchOutside(false);
        mContext = context;
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_guide_user_agree"));
        TextView cancel = (TextView) findViewById(ResourceUtil.getId(mContext, "cancel_agree"));
        TextView confirm = (TextView) findViewById(ResourceUtil.getId(mContext, "confirm_agree"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, confirm behaves like cancel. The callback runs before
                // dismiss, so it acts while the dialog is still showing.
                if (mAgreeChioceStatusCallback != null) {
                    mAgreeChioceStatusCallback.agreeChioceStatus();
                }
                dismiss();
            }
        });
    }

    private AgreeChioceStatusCallback mAgreeChioceStatusCallback;
    /**
     * Can be set before or after show, because the field is read at click time; a later call
     * replaces the earlier callback.
     */
    public void setAgreeChioceStatusCallback(AgreeChioceStatusCallback callback){
        mAgreeChioceStatusCallback = callback;
    }

    public interface AgreeChioceStatusCallback{
        void agreeChioceStatus();
    }
}
