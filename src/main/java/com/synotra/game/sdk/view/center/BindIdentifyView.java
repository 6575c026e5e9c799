/*
 * An embeddable form for binding an identity, using the same layout, validation and request as the
 * dialog variant. The caller supplies the token at construction, and outcomes go to
 * OnBindIdentifyListener as BIND_CANCEL or BIND_CONFIRM instead of the view closing itself. The
 * host chooses what each code means, for example removing this view. When SdkData.authWindowsFlag
 * is 1, the cancel icon is hidden and ignored, so a confirmed bind is the only event reported in
 * that mode.
 */
package com.synotra.game.sdk.view.center;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.Utils;
import com.synotra.game.sdk.util.data.SdkData;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class BindIdentifyView extends FrameLayout implements View.OnClickListener {
    /**
     * These codes are passed to OnBindIdentifyListener.bindIdentifyClick: 0x01 when the user
     * closes the form, and 0x02 after the server reports a successful bind.
     */
    public static final int BIND_CANCEL = 0x01;
    public static final int BIND_CONFIRM = 0x02;

    private Activity mActivity;
    private EditText editRealName;
    private EditText editCertificationNumber;
    private ImageView brCancel;
    private Button btnConfirm;
    private OnBindIdentifyListener mBindIdentifyListener;
    /**
     * The token is fixed at construction and sent as-is with each request. This view performs no
     * emptiness check on it.
     */
    private String mUserToken;
    private JsonObjectCoder mJsonObjectCoder;

    public BindIdentifyView(Activity activity, String userToken, OnBindIdentifyListener bindIdentifyListener) {
        super(activity);
        this.mActivity = activity;
        this.mBindIdentifyListener = bindIdentifyListener;
        this.mUserToken = userToken;
        mJsonObjectCoder = new JsonObjectCoder();
        initViews();
    }

    private void initViews() {
        inflate(mActivity, UtilResources.getLayoutId("qhhy_br_bind_identify"), this);
        editRealName = (EditText) findViewById(UtilResources.getId("edit_realName"));
        editCertificationNumber = (EditText) findViewById(UtilResources.getId("edit_certificationNumber"));
        brCancel = (ImageView) findViewById(UtilResources.getId("br_cancel"));
        btnConfirm = (Button) findViewById(UtilResources.getId("btn_confirm"));
        brCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The flag is read only while building the views. onClick checks it again, so the icon is
        // also ignored if the flag becomes 1 later.
        if (SdkData.authWindowsFlag == 1) {
            brCancel.setVisibility(View.GONE);
        }
    }

    public interface OnBindIdentifyListener {
        /**
         * Called on the UI thread with BIND_CANCEL or BIND_CONFIRM. Validation failures and server
         * errors are shown as toasts and never reach this callback.
         */
        void bindIdentifyClick(int code);
    }

    @Override
    public void onClick(View v) {
        if (v == brCancel) {
            if (SdkData.authWindowsFlag != 1) {
                mBindIdentifyListener.bindIdentifyClick(BIND_CANCEL);
            }
        } else if (v == btnConfirm) {
            doBindIdentify();
        }
    }

    private void doBindIdentify() {
        String realName = editRealName.getText().toString();
        String certificationNumber = editCertificationNumber.getText().toString();
        // The ID number is checked only after the name passes. Both format checks must return true
        // before any request is sent.
        if (Utils.getInstance().formatRealName(mActivity, realName) && Utils.getInstance().formatIdentify(mActivity, certificationNumber)) {
            Map<String, String> params = new HashMap<>();
            params.put("userToken", mUserToken);
            params.put("realName", realName);
            params.put("identify", certificationNumber);
            // The progress indicator is shown just before posting, and the request goes through
            // the same bind_identify path as the dialog.
            Utils.getInstance().showProgress(mActivity, "认证中");
            TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/bind_identify"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
                    new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

                        @Override
                        public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
                            Map<String, Object> map = mJsonObjectCoder.decode(new String(responseBody), null);
                            if (statusCode == HttpURLConnection.HTTP_OK) {
                                int status = Integer.parseInt(map.get("status").toString());
                                // Only status 1 reports BIND_CONFIRM. Any other status toasts the
                                // server's msg and leaves the form in place with its inputs.
                                if (status == 1) {
                                    mBindIdentifyListener.bindIdentifyClick(BIND_CONFIRM);
                                } else {
                                    Utils.getInstance().toast(BindIdentifyView.this.mActivity, map.get("msg").toString());
                                }
                            } else {
                                // A non-200 response that still reaches onSuccess shows a fixed
                                // retry message, and no listener code is sent.
                                Utils.getInstance().toast(BindIdentifyView.this.mActivity, "认证失败，请重试");
                            }
                        }
                    });
        }
    }
}
