/*
 * A dialog that collects a real name and an ID number and posts them, with the current login
 * token, to the bind_identify endpoint. Outside taps do not dismiss it. When
 * SdkData.authWindowsFlag is 1, the close icon is hidden and its clicks are also ignored. Unlike
 * BindIdentifyView, it reads the token from LoginDataContainer at submit time, and on success it
 * closes itself instead of reporting to a listener.
 */
package com.synotra.game.sdk.view.center;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.util.UtilDPI;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.Utils;
import com.synotra.game.sdk.util.data.SdkData;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class BindIdentifyDialog extends Dialog implements View.OnClickListener {
	private Activity mActivity;
	private EditText editRealName;
	private EditText editCertificationNumber;
	private ImageView brCancel;
	private Button btnConfirm;
	/**
	 * One coder is kept for the dialog's lifetime and used to decode every response body.
	 */
	private JsonObjectCoder mJsonObjectCoder;

	public BindIdentifyDialog(Activity activity) {
		super(activity, UtilResources.getStyleId("br_dialog_tips_black"));
		mActivity = activity;
		mJsonObjectCoder = new JsonObjectCoder();
		initViews();
	}

	private void initViews() {
		View layoutView = View.inflate(mActivity, UtilResources.getLayoutId("qhhy_br_bind_identify"), null);
		this.setContentView(layoutView);
		final WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// Only the width is overridden, using UtilDPI.getInt with 400. The height keeps whatever
		// the style and content give.
		wlp.width = UtilDPI.getInt(mActivity, 400);
		getWindow().setAttributes(wlp);
		this.setCanceledOnTouchOutside(false);
		editRealName = (EditText) layoutView.findViewById(UtilResources.getId("edit_realName"));
		editCertificationNumber = (EditText) layoutView.findViewById(UtilResources.getId("edit_certificationNumber"));
		brCancel = (ImageView) layoutView.findViewById(UtilResources.getId("br_cancel"));
		btnConfirm = (Button) layoutView.findViewById(UtilResources.getId("btn_confirm"));
		brCancel.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		// The flag is read once while building the views. Changing it later does not unhide the
		// icon, but onClick checks it again.
		if (SdkData.authWindowsFlag == 1) {
			brCancel.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		if (v == brCancel) {
			if (SdkData.authWindowsFlag != 1) {
				cancel();
			}
		} else if (v == btnConfirm) {
			doBindIdentify();
		}
	}

	private void doBindIdentify() {
		String realName = editRealName.getText().toString();
		String certificationNumber = editCertificationNumber.getText().toString();
		// Because && short-circuits, the ID number is validated only after the real name passes,
		// and no request is made unless both checks return true.
		if (Utils.getInstance().formatRealName(mActivity, realName) && Utils.getInstance().formatIdentify(mActivity, certificationNumber)) {
			String userToken = LoginDataContainer.getInstance().getUserToken();
			// The token is fetched at submit time. A null or empty token shows a toast and returns
			// before any progress indicator or request.
			if (TextUtils.isEmpty(userToken)) {
				Utils.getInstance().toast(mActivity, "账号异常，请退出游戏后重试");
				return;
			}
			Map<String, String> params = new HashMap<>();
			params.put("userToken", userToken);
			params.put("realName", realName);
			params.put("identify", certificationNumber);
			Utils.getInstance().showProgress(mActivity, "认证中");
			TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/bind_identify"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
					new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

						@Override
						public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
							// The body is decoded before the status code is checked, so decoding
							// happens on every response that reaches this handler.
							Map<String, Object> map = mJsonObjectCoder.decode(new String(responseBody), null);
							if (statusCode == HttpURLConnection.HTTP_OK) {
								int status = Integer.parseInt(map.get("status").toString());
								// A server status of 1 means success. Any other value shows the
								// server's msg field as a toast and leaves the dialog open for
								// another try.
								if (status == 1) {
									Utils.getInstance().toast(BindIdentifyDialog.this.mActivity, "实名认证完成");
									// cancel() closes the dialog through the cancel path, so any
									// cancel listener set by the caller also runs.
									BindIdentifyDialog.this.cancel();
								} else {
									Utils.getInstance().toast(BindIdentifyDialog.this.mActivity, map.get("msg").toString());
								}
							} else {
								Utils.getInstance().toast(BindIdentifyDialog.this.mActivity, "认证失败，请重试");
							}
						}
					});
		}
	}

}
