/*
 * Builds the auto-login screen from a layout looked up by resource name and starts the countdown
 * inside the constructor, so the timer runs from creation rather than from attachment to a window.
 * The join button, the switch-account text and the timer's finish all lead into the two listener
 * interfaces declared at the bottom. Every path that leaves the screen cancels the shared timer
 * first, so the timer cannot call the auto-login listener afterwards.
 */
package com.synotra.game.sdk.view.center;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.util.UserCookies;

import java.util.Locale;

/**
 * Shows the stored account as logging in and counts down 3 seconds on the join button. When the
 * countdown ends it calls the auto-login listener unless the user has already tapped join or
 * switch account, or the view has been removed.
 */
public class AutoLoginView extends FrameLayout implements View.OnClickListener {
	private Activity mActivity;
	private CountDownTimer mCountDownTimer;
	private TextView mTvSwitchLoginAccount;
	private Button mBtnJoinGame;
	private OnAutoLoginListener mOnAutoLoginListener;
	private OnSwitchAccountListener mOnSwitchAccountListener;

	public AutoLoginView(Activity activity,OnAutoLoginListener onAutoLoginListener,OnSwitchAccountListener onSwitchAccountListener) {
		super(activity);
		this.mActivity = activity;
		this.mOnAutoLoginListener = onAutoLoginListener;
		this.mOnSwitchAccountListener = onSwitchAccountListener;
		initViews();
	}

	private void initViews() {
		inflate(mActivity, UtilResources.getLayoutId("qhhy_br_auto_login_view"), this);
		// The account is read once at construction, so a later change to the stored account does
		// not update the label.
		final String userName = UserCookies.getInstance(mActivity).getAccount();
		TextView tvUserName = (TextView)findViewById(UtilResources.getId("tv_loginAccount"));
		mTvSwitchLoginAccount = (TextView)findViewById(UtilResources.getId("tv_switchAccount"));
		mTvSwitchLoginAccount.setOnClickListener(this);
		tvUserName.setText(String.format(Locale.getDefault(), "账号 %s 登录中...", userName));
		mBtnJoinGame = (Button)findViewById(UtilResources.getId("btn_switchLoginAccountSubmit"));
		mBtnJoinGame.setOnClickListener(this);
		// The initial label uses 3 to match the 3000 ms timer below, so the button shows a number
		// before the first tick.
		mBtnJoinGame.setText(mActivity.getResources().getString(UtilResources.getStringId("ll_login_switch_account"), 3));
		mCountDownTimer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates the remaining time, so 1995 ms shows 1. Because the
				// remaining time is never negative, Math.abs has no effect here.
				mBtnJoinGame.setText(mActivity.getResources().getString(UtilResources.getStringId("ll_login_switch_account"), (int) Math.abs(millisUntilFinished / 1000)));
			}

			@Override
			public void onFinish() {
				// The label is forced to 0 because ticks stop before reaching zero, and only then
				// is the listener called.
				mBtnJoinGame.setText(mActivity.getResources().getString(UtilResources.getStringId("ll_login_switch_account"), 0));
				mOnAutoLoginListener.onAutoLoginListener();
			}
		};
		mCountDownTimer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling on detach stops onFinish from calling the listener after the view has been
		// removed.
		mCountDownTimer.cancel();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnJoinGame) {
			// The timer is cancelled before the callback, so its onFinish cannot call the
			// auto-login listener a second time.
			mCountDownTimer.cancel();
			mOnAutoLoginListener.onAutoLoginListener();
		} else if (v == mTvSwitchLoginAccount) {
			mCountDownTimer.cancel();
			mOnSwitchAccountListener.onSwitchAccountListener();
		}
	}

	public interface OnAutoLoginListener {
		void onAutoLoginListener();
	}

	public interface OnSwitchAccountListener {
		void onSwitchAccountListener();
	}
}
