/*
 * Confirmation dialog for removing one saved account from a list. It shows the account name at the
 * given position and, on confirm, tells the caller's Handler which index to delete; the list
 * itself is not changed here. Cancel only closes, and outside touches do not dismiss it.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;

import java.util.ArrayList;
import java.util.Map;

public class DeleteNameDailog extends BaseDialog implements View.OnClickListener  {

	private TextView delete;
	private Button positive;
	private Button negative;
	private Handler mHandler;
	private int mPosition;
	private Context mContext;
	private ArrayList<Map<String, String>> mList;
	
	public DeleteNameDailog(Context context, ArrayList<Map<String, String>> list, Handler handler, int position) {
		super(context, 280, 150);
		mContext = context;
		mHandler = handler;
		mPosition = position;
		mList = list;
		setCanceledOnTouchOutside(false);
	}
	
	private void init(Context context) {
		delete = (TextView) findViewById(ResourceUtil.getId(mContext, "delete"));
		positive = (Button) findViewById(ResourceUtil.getId(mContext, "positive"));
		negative = (Button) findViewById(ResourceUtil.getId(mContext, "negative"));
		if (mList != null) {
			// position must be a valid index whenever a list is given; the map's "account" key
			// supplies the name shown.
			delete.setText(mList.get(mPosition).get("account"));
		}
		
		// The name label gets this listener too, but onClick ignores any id other than positive
		// and negative.
		delete.setOnClickListener(this);
		positive.setOnClickListener(this);
		negative.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceUtil.getId(mContext, "positive")) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("delIndex", mPosition);
			msg.setData(bundle);
			// what = 2 together with the "delIndex" extra is what the Handler's owner reads to
			// remove that entry.
			msg.what = 2;
			mHandler.sendMessage(msg);
			dismiss();
		} else if (id == ResourceUtil.getId(mContext, "negative")){
			dismiss();
		}
		
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_dialog_delete_name"));
		init(mContext);
	}
}
