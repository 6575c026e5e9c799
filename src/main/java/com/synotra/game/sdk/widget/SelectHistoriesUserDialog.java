/*
 * Lists saved login histories by account. On a tap it sends the chosen account and its password to
 * the caller's Handler, then closes. The list given to the constructor backs both the adapter and
 * the click lookup, so list positions match rows. The caller reads the two strings from the
 * message data.
 */
package com.synotra.game.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synotra.game.common.code.impl.MD5Decode;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.data.bean.LoginHistory;
import com.synotra.game.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史账号选择：the picked account and its decoded password go to the handler in the message's
 * Bundle ("account", "password").
 */
public class SelectHistoriesUserDialog extends Dialog implements AdapterView.OnItemClickListener {

	private Activity mActivity;
	private Handler mHandler;
	private List<LoginHistory> mLoginHistories;

	public SelectHistoriesUserDialog(Activity activity, Handler handler, List<LoginHistory> loginHistories) {
		super(activity, UtilResources.getStyleId("ll_dialog_login"));
		mActivity = activity;
		mHandler = handler;
		// A null list becomes empty, so the adapter and onItemClick always get a list.
		mLoginHistories = loginHistories == null ? new ArrayList<LoginHistory>() : loginHistories;
		initViews();
	}

	private void initViews() {
		setContentView(View.inflate(mActivity, UtilResources.getLayoutId("qhhy_select_account"), null));
		ListView listView = (ListView) findViewById(UtilResources.getId("list"));
		// Resource id 0 is passed because getView inflates its own row layout.
		listView.setAdapter(new ArrayAdapter<LoginHistory>(mActivity, 0, mLoginHistories) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused when one is offered; only its account text is set
				// again.
				if (convertView == null) {
					convertView = View.inflate(mActivity, UtilResources.getLayoutId("qhhy_select_account_item"), null);
				}
				((TextView) convertView.findViewById(UtilResources.getId("tv_account"))).setText(getItem(position).getAccount());
				return convertView;
			}
		});
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LoginHistory history = mLoginHistories.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("account", history.getAccount());
		// The stored password is decoded with the id that Utils.getDeviceId returns at this moment
		// as its key.
		bundle.putString("password", new MD5Decode().authcodeDecode(history.getPassword(), Utils.getInstance().getDeviceId(mActivity)));
		// obtainMessage sets this handler as the message's target, and what stays 0.
		Message message = mHandler.obtainMessage();
		message.setData(bundle);
		mHandler.sendMessage(message);
		// The dialog closes right after sending, so one tap yields one message.
		dismiss();
	}
}
