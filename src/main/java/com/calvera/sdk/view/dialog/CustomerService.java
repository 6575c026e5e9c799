/*
 * Customer-service screen for one account. It greets the player by account, shows the configured
 * service phone on a button, and dials it when tapped. Dialing needs CALL_PHONE; if that is not
 * granted, the button asks the hosting Activity for it with request code 1. When
 * onRequestPermissionsResult is delivered for that code, it either dials or shows a toast. The
 * back link returns to FindPassword.
 */
package com.calvera.sdk.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.JSplugin;
import com.calvera.sdk.view.customwidget.CustomImageButton;

/**
 * 客服界面
 */
public class CustomerService extends BaseDialog implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private TextView back;
    private TextView close;
    private TextView account;
    private View layoutTop;
    private CustomImageButton callCustomer;
    private String mAccount;

    private Context mContext;

    /**
     * With this constructor mAccount stays null, so the greeting text shows "null".
     */
    public CustomerService(Context context) {
        super(context);
        mContext = context;
    }

    public CustomerService(Context context, String account) {
        super(context);
        mAccount = account;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
    }

    private void init() {
        layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
        back = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        close = (TextView) findViewById(ResourceUtil.getId(mContext, "close"));
        // INVISIBLE rather than GONE keeps the close view's space, so the top bar does not shift.
        close.setVisibility(View.INVISIBLE);

        account = (TextView) findViewById(ResourceUtil.getId(mContext, "account"));
        account.setText("尊敬的玩家："+ mAccount +"，您好");

        callCustomer = (CustomImageButton) findViewById(ResourceUtil.getId(mContext, "call_customer"));
        callCustomer.setText(ConfigMessage.getInstance().phone);
        // 设置拨号电话
        String phoneStr = ConfigMessage.getInstance().phone.toString();
        // phone is expected in "label: number" form, and the trimmed text after the first colon
        // becomes the number; for example, "Tel: 12345" gives "12345". Without a colon this line
        // throws.
        mPhoneNum = phoneStr.split(":")[1].trim();
        callCustomer.setClickListener(new CustomImageButton.CustomImageListener() {
            @Override
            public void setListener(View v) {
                int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    CallPhone(mPhoneNum);
                } else {
                    // The cast requires the dialog to have been built with an Activity context.
                    // Request code 1 matches the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FindPassword(mContext).show();
                dismiss();
            }
        });
    }

    private String mPhoneNum;
    private void CallPhone(String phoneNum) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked before calling this.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:{
                // On grant this dials the number held in JSplugin.mPhoneNumber; on denial or an
                // empty result it asks the user to allow the permission and retry.
                if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone(JSplugin.mPhoneNumber);
                } else {
                    Toast.makeText(mContext, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_customer_service"));
        init();
    }
}
