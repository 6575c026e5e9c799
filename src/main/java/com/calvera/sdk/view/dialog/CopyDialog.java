/*
 * Small 200×90 dp dialog that shows a "label: value" string and, on confirm, passes the value part
 * to Phoneuitl.copyContent and closes.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvera.sdk.utils.phone.Phoneuitl;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;

public class CopyDialog extends BaseDialog implements View.OnClickListener{
	
	private Button btn_confirm;
	private TextView tv_content;
	private String mContent;
	
	public CopyDialog(Context context, String content) {
		super(context, 200, 90);
		mContent = content;
	}

	private void init() {
		btn_confirm = (Button) findViewById(ResourceUtil.getId(mContext, "btn_confirm"));
		tv_content = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_content"));
		tv_content.setText(mContent);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id  == ResourceUtil.getId(mContext, "btn_confirm")) {
			// The content must contain a colon or split[1] throws. With "ID: abc123" the parts are
			// "ID" and " abc123", so "abc123" is copied. Anything after a second colon is dropped.
			String[] split = mContent.split(":");
			String copyWechat = split[1].trim();
			Phoneuitl.copyContent(mContext, copyWechat);
			dismiss();
		} 
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_dialog_copy"));
		init();
	}
}
