/*
 * Asks the user whether to leave the payment screen, in a 200×100 dp dialog that outside touches
 * cannot dismiss; the XyPayActivity passed in is the one finished on confirm.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.web.XyPayActivity;

public class ExitDailog extends BaseDialog implements View.OnClickListener {

	private Button positive;
	private Button negative;
	private XyPayActivity payActivity;
	private Context mContext;
	
	public ExitDailog(Context context, XyPayActivity payActivity) {
		super(context, 200, 100);
		this.payActivity = payActivity;
		mContext = context;
		setCanceledOnTouchOutside(false);
	}
	
	private void init(Context context) {
		positive = (Button) findViewById(ResourceUtil.getId(mContext, "positive"));
		negative = (Button) findViewById(ResourceUtil.getId(mContext, "negative"));
		
		positive.setOnClickListener(this);
		negative.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceUtil.getId(mContext, "positive")) {
			// Confirm closes this dialog and finishes the payment activity passed in. Cancel only
			// closes the dialog.
			dismiss();
			payActivity.finish();
		} else if (id == ResourceUtil.getId(mContext, "negative")){
			dismiss();
		}
	}

	@Override
	protected void subOnCreate() {
		// The layout must be set before init, because init's findViewById calls search this
		// content view.
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_pay_exit"));
		init(mContext);
	}
}
