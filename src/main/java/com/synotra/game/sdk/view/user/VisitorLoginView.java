/*
 * Shows the screen after a visitor login, with a choice to bind a phone or go straight into the
 * game. The bind button opens SDKActivity at position 4 with the bind URL given to the
 * constructor, and the enter-game button calls OnJoinGameListener.onJoinGame.
 */
package com.synotra.game.sdk.view.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.activity.SDKActivity;

public class VisitorLoginView extends FrameLayout implements View.OnClickListener {

	private Activity mActivity;
	private Button mBtnBindPhone, mBtnLoginGameSuccess;
	private OnJoinGameListener mOnJoinGameListener;
	/**
	 * Supplied by the creator and passed unchanged to SDKActivity when the bind button is clicked.
	 */
	private String mBindUrl;

	public VisitorLoginView(Activity activity, String bindUrl, OnJoinGameListener onJoinGameListener) {
		super(activity);
		mActivity = activity;
		mBindUrl = bindUrl;
		mOnJoinGameListener = onJoinGameListener;
		initViews();
	}

	private void initViews() {
		inflate(mActivity, UtilResources.getLayoutId("qhhy_login_visitor_view"), this);
		mBtnBindPhone = (Button) findViewById(UtilResources.getId("btn_bindVisitorSubmit"));
		mBtnLoginGameSuccess = (Button) findViewById(UtilResources.getId("btn_loginVisitorGameSuccessSubmit"));
		mBtnBindPhone.setOnClickListener(this);
		mBtnLoginGameSuccess.setOnClickListener(this);
		TextView tvPromptContent=(TextView) findViewById(UtilResources.getId("tv_bindPromptContent"));
		// The prompt string resource is parsed as HTML, so markup in it shows as styled text.
		tvPromptContent.setText(Html.fromHtml(mActivity.getResources().getString(UtilResources.getStringId("ll_bind_phone_prompt"))));
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnBindPhone) {
			Intent intent = new Intent(mActivity, SDKActivity.class);
			// Position 4 with a URL extra has SDKActivity load the bind page.
			intent.putExtra(SDKActivity.KEY_POSITION, 4);
			intent.putExtra(SDKActivity.INTENT_KEY_WEB_VIEW_URL, mBindUrl);
			mActivity.startActivity(intent);
		} else if (v == mBtnLoginGameSuccess) {
			mOnJoinGameListener.onJoinGame();
		}
	}

	public interface OnJoinGameListener {
		public void onJoinGame();
	}
}
