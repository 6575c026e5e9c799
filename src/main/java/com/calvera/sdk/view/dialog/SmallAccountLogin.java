/*
 * Lists sub-account names in a ListView and opens two child dialogs from click handlers. The
 * explanation dialog is standalone. The add dialog receives this dialog's own list and adapter, so
 * names it adds appear here once it refreshes the adapter. Only the context-only constructor puts
 * four entries in the list; the other constructors start empty. The big-account view has no
 * action.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.sdk.adapter.SmallAccountAdapter;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;

import java.util.ArrayList;

public class SmallAccountLogin extends BaseDialog implements View.OnClickListener{
	private Context mContext;
	private TextView mBigAccountText;
	private TextView mSmallAccountExplain;
	private TextView mAddSmallAccount;
	private ListView mItemSmallAccountList;
	/**
	 * Created at declaration so the list exists under every constructor; it is shared with the
	 * adapter and with SmallAccountAdd.
	 */
	private ArrayList<String> mList = new ArrayList<String>();
	private SmallAccountAdapter mSmallAccountAdapter;
	public SmallAccountLogin(Context context) {
		super(context);
		mContext = context;
		//假数据
		mList.add("a");
		mList.add("e");
		mList.add("d");
		mList.add("c");
	}
	public SmallAccountLogin(Context context, int width, int height) {
		super(context, width, height);
		mContext = context;
	}
	public SmallAccountLogin(Context context, int width, int height,
			boolean isPayDialog) {
		super(context, width, height, isPayDialog);
		mContext = context;
	}
	public SmallAccountLogin(Context context, boolean fullScreen) {
		super(context, fullScreen);
		mContext = context;
	}
	private void initView(){
		mSmallAccountExplain = (TextView) findViewById(ResourceUtil.getId(mContext, "small_account_text"));
		mBigAccountText = (TextView) findViewById(ResourceUtil.getId(mContext, "big_account_text"));
		mAddSmallAccount = (TextView) findViewById(ResourceUtil.getId(mContext, "add_small_account"));
		mItemSmallAccountList = (ListView) findViewById(ResourceUtil.getId(mContext, "item_small_account_list"));
		mSmallAccountExplain.setOnClickListener(this);
		mBigAccountText.setOnClickListener(this);
		mAddSmallAccount.setOnClickListener(this);
		// The adapter wraps the same list object, so additions made elsewhere show after
		// notifyDataSetChanged.
		mSmallAccountAdapter = new SmallAccountAdapter(mContext, mList);
		mItemSmallAccountList.setAdapter(mSmallAccountAdapter);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id ==  ResourceUtil.getId(mContext, "small_account_text")) {
			// A new explanation dialog is built on every click.
			SmallAccountExplain explain = new SmallAccountExplain(mContext);
			if (!explain.isShowing()) {
				explain.show();
			}
		} else if (id == ResourceUtil.getId(mContext, "big_account_text")) {

		} else if (id == ResourceUtil.getId(mContext, "add_small_account")) {
			// Passing this dialog's adapter and list lets the add dialog update this ListView
			// directly.
			SmallAccountAdd smallAccountAdd = new SmallAccountAdd(mContext,
					mSmallAccountAdapter, mList);
			if (!smallAccountAdd.isShowing()) {
				smallAccountAdd.show();
			}
		}
	}
	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_small_accout_login"));
		initView();
	}
}
