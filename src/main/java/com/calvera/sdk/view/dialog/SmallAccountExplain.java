/*
 * Shows fixed text with three rules about sub-accounts and closes when the acknowledge view is
 * clicked.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;

public class SmallAccountExplain extends BaseDialog {
	private TextView mKnowSmallaccount;
	private Context mContext;
	private TextView mTextSmallaccountContent;
	/**
	 * The leading newline puts an empty line above the first rule.
	 */
	private String smallAccountContent = "\n"
			+ " 1, 在每个游戏里可创建最多10个号。 \n"
			+ " 2, 每个小号相互独立，小号出售,回收不影响其他小号。 \n"
			+ " 3, 换区时，建议创建新的小号";

	public SmallAccountExplain(Context context) {
		super(context);
		mContext = context;
	}

	private void initView() {
		mKnowSmallaccount = (TextView) findViewById(ResourceUtil.getId(
				mContext, "click_know_smallaccount"));
		mTextSmallaccountContent = (TextView) findViewById(ResourceUtil.getId(
				mContext, "text_smallaccount_content"));
		mTextSmallaccountContent.setText(smallAccountContent);
		mKnowSmallaccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext,
				"solvizo_small_accout_explain"));
		// initView follows setContentView so its lookups find views in this layout.
		initView();
	}
}
