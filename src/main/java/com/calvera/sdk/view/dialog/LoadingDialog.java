/*
 * Shows a dialog with a spinning image and a message, with style, layout and view ids looked up by
 * name at run time. The constructor fills in the image and text. show starts a one-second linear
 * rotation about the image centre that repeats until dismiss clears it.
 */
package com.calvera.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;

/**
 * 加载中对话框：旋转的图标和提示文字，不可取消
 */
public class LoadingDialog extends Dialog {
	private ImageView iv_loading;

	public LoadingDialog(Context context, String msg, int drawableId) {
		super(context, ResourceUtil.getStyleId(context, "solvizoLoadingDialog"));
		setContentView(ResourceUtil.getLayoutId(context, "solvizo_dialog_loading"));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		iv_loading = (ImageView) findViewById(ResourceUtil.getId(context, "iv_loading"));
		TextView tv_loading = (TextView) findViewById(ResourceUtil.getId(context, "tv_loading"));
		iv_loading.setImageResource(drawableId);
		tv_loading.setText(msg);
	}

	@Override
	public void show() {
		super.show();
		// Pivots of 0.5 relative to the view itself, so the icon turns about its own centre.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		iv_loading.startAnimation(rotate);
	}

	@Override
	public void dismiss() {
		// Stops the endlessly repeating rotation that show started before the window goes away.
		iv_loading.clearAnimation();
		super.dismiss();
	}
}
