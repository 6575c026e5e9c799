/*
 * Shows either the user agreement or the privacy policy as HTML-rendered text, in a dialog that
 * outside touches cannot dismiss. The constructor used decides flag. subOnCreate inflates the
 * layout, makes the back row dismiss the dialog, and then picks the text. For the agreement, a
 * non-empty protocol string from GameSDK is used before the bundled raw file. For the privacy
 * policy, only the bundled raw file is used.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.phone.AppUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;

/**
 * 用户服务协议、用户隐私政策
 */
public class AgreementDialog extends BaseDialog {
    private Context context;
    /**
     * Only the third constructor sets this; the other two leave it false, so dialogs built with
     * them show the privacy text.
     */
    private boolean flag;//判断是用户协议还是隐私协议

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public AgreementDialog(Context context, int widthDp, int heightDp) {
        super(context, widthDp, heightDp);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public AgreementDialog(Context context, boolean flag) {
        super(context);
        this.context = context;
        this.flag = flag;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(context, "solvizo_agreement"));
        TextView tv_title = (TextView) findViewById(ResourceUtil.getId(context, "fy_dialog_terms_tv_title"));
        tv_title.setTextColor(0xFF000000);
        TextView tv_content = (TextView) findViewById(ResourceUtil.getId(context, "fy_dialog_terms_tv_content"));
        tv_content.setTextColor(0xFF777777);
        TextView user_agreement_title = (TextView) findViewById(ResourceUtil.getId(context, "user_agreement_title"));
        // 设置返回事件
        LinearLayout linearLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_agreement_back"));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When true, the title is set to the agreement and the raw solvizo_agreement file is read.
        // That file is shown only if GameSDK.getProtocolStr() is empty, and TextUtils.isEmpty also
        // treats null as empty.
        if (flag) {
            user_agreement_title.setText("用户协议");
            String agreement = AppUtil.getRaw(context, ResourceUtil.getRawId(context, "solvizo_agreement"));

            String protocolStr = GameSDK.getInstance().getProtocolStr();
            if (!TextUtils.isEmpty(protocolStr)) {
                tv_content.setText(Html.fromHtml(protocolStr));
            } else {
                tv_content.setText(Html.fromHtml(agreement));
            }

        } else {
            // The privacy branch never consults GameSDK; its text comes only from the raw
            // resource.
            String implicit = AppUtil.getRaw(context, ResourceUtil.getRawId(context, "solvizo_user_implicit"));
            user_agreement_title.setText("隐私条款");
            tv_content.setText(Html.fromHtml(implicit));
        }
    }
}
