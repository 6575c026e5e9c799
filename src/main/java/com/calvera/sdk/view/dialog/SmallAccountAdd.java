/*
 * A dialog for entering a new sub-account name. It checks the name for emptiness, length and
 * allowed characters, then appends it to a list and refreshes an adapter, both passed in by the
 * caller, so the caller's ListView shows the new name. onClick handles the cancel, confirm and
 * clear-text views by resource id.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.sdk.adapter.SmallAccountAdapter;
import com.calvera.sdk.utils.VerifyUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomEditText;

import java.util.ArrayList;

public class SmallAccountAdd extends BaseDialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	private CustomEditText mInputEtUserName;
	private TextView mCancelSmallaccount;
	private TextView mAddConfirmSmallaccount;
	private EditText mEtContent;
	private ImageView deleteAccount;
	private SmallAccountAdapter mSmallAccountAdapter;
	private ArrayList<String> mList;

	public SmallAccountAdd(Context context,
			SmallAccountAdapter smallAccountAdapter,
			ArrayList<String> smallAccountNameList) {
		super(context, 250, 150);
		mContext = context;
		mSmallAccountAdapter = smallAccountAdapter;
		mList = smallAccountNameList;
		// Tapping outside does not close the dialog, so it closes only through cancel or a valid
		// confirm.
		setCanceledOnTouchOutside(false);
	}

	private void initView() {
		mInputEtUserName = (CustomEditText) findViewById(ResourceUtil.getId(
				mContext, "edittext_smallaccount_content"));
		mCancelSmallaccount = (TextView) findViewById(ResourceUtil.getId(
				mContext, "add_cancel_smallaccount"));
		mAddConfirmSmallaccount = (TextView) findViewById(ResourceUtil.getId(
				mContext, "add_confirm_smallaccount"));
		mInputEtUserName.setHint("输入小号名");
		mInputEtUserName.setInputBackground(ResourceUtil.getDrawableId(
				mContext, "solvizo_unified_black_bg"));
		// The clear icon and the inner EditText are looked up inside the CustomEditText, not the
		// dialog root.
		deleteAccount = (ImageView) mInputEtUserName.findViewById(ResourceUtil
				.getId(mContext, "delete_text"));
		mInputEtUserName.hideDelete();
		mAddConfirmSmallaccount.setOnClickListener(this);
		mCancelSmallaccount.setOnClickListener(this);
		deleteAccount.setOnClickListener(this);
		mEtContent = (EditText) mInputEtUserName.findViewById(ResourceUtil
				.getId(mContext, "et_content"));
		// 账号监听事件
		mEtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text change shows the clear icon again.
				mInputEtUserName.showDelete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name through ResourceUtil on each click rather than compared with R
		// constants.
		int id = v.getId();
		if (id == ResourceUtil.getId(mContext, "add_cancel_smallaccount")) {
			dismiss();
		} else if (id == ResourceUtil.getId(mContext,
				"add_confirm_smallaccount")) {
		    
			// Surrounding spaces are trimmed before checks, e.g. "  abc123 " becomes "abc123", six
			// characters, which passes the length test.
			String smallAccountName = mInputEtUserName.getContent().trim();
			Log.e("SmallAccount", "content="+smallAccountName);
			if (smallAccountName.isEmpty()) {
				ToastUtil.showToast(mContext, "小号名不能为空！");
			} else {
				int nameLength = smallAccountName.length();
				// Accepted lengths are 6 to 22 inclusive: "abc12" (5) is rejected, and so is a
				// 23-character name.
				if (nameLength < 6 || nameLength > 22) {
					ToastUtil.showToast(mContext, "小号名支持6-22长度");
				} else {
					// The pattern allows only letters, digits and underscores, e.g. "user_01"
					// matches and "user-01" does not; length is already bounded above, so {1,} is
					// enough.
					String smallAccountNameRegex = "^[0-9a-zA-Z_]{1,}$";

					if (!VerifyUtil.isMobileNoOrOther(smallAccountName,
							smallAccountNameRegex)) {
						ToastUtil.showToast(mContext, "小号名支持6-22字母数字下划线组合");
					} else {
						// The list is not searched first, so a name already present is appended
						// again.
						mList.add(smallAccountName);
						mSmallAccountAdapter.notifyDataSetChanged();
						dismiss();
					}

				}

			}
		} else if (id == ResourceUtil.getId(mContext, "delete_text")) {
			mInputEtUserName.setContent("");
			// hideDelete runs after setContent so that, if clearing the text fires the watcher and
			// shows the icon, it still ends hidden.
			mInputEtUserName.hideDelete();
		}
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext,
				"solvizo_small_accout_add"));
		initView();
	}
}
