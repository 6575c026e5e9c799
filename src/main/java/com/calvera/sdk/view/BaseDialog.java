/*
 * Base for the SDK's dialogs. Each constructor applies a theme looked up through ResourceUtil and
 * stores a size in dp. onCreate runs the subclass's subOnCreate, then writes that size, scaled by
 * display density, into the window attributes. Full-screen dialogs get MATCH_PARENT on both sides,
 * and pay dialogs keep the size their theme gives. The dialog registers itself as its own dismiss
 * and key listener, so subclasses react by overriding onDismiss and onKey.
 */
package com.calvera.sdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.phone.Phoneuitl;
import com.calvera.sdk.utils.res.ResourceUtil;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener,
		DialogInterface.OnKeyListener {

	public Context mContext;
	private int mWidth;
	private int mHeight;
	private boolean mFullScreen = false;
	private boolean isPayDialog = false;

	@SuppressLint("NewApi")
	public BaseDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "solvizo_dialog_theme"));
		setCanceledOnTouchOutside(false);
		mContext = context;
		isPayDialog = false;
		setCancelable(false);
		// 初始化屏幕宽高
		int screenwidth = Phoneuitl.getWpixels(context);
		int screenheight = Phoneuitl.getHpixels(context);
		// When getOrientation is false, width is 330dp. Height is 80 + (int)(330*0.618) = 283dp
		// for screens between 450-500 by 800-900 pixels, and 293dp otherwise. When getOrientation
		// is true, the size is 356 by 280dp.
		if (GameSDK.getInstance().getOrientation() == false) {
			if (450 < screenwidth && screenwidth < 500 && screenheight > 800
					&& screenheight < 900) {
				mWidth = 330;
				mHeight = 80 + (int) (mWidth * 0.618);
			} else {
				mWidth = 330;
				mHeight = 10 + 80 + (int) (mWidth * 0.618);
			}
		} else {
			mWidth = 356;
			mHeight = 10 + 270;
		}
		
		
		
	}

	/**
	 * Unlike the one-argument constructor, this one and the later ones do not call
	 * setCancelable(false), so the dialog stays cancelable by the back key.
	 */
	public BaseDialog(Context context, int width, int height) {
		super(context, ResourceUtil.getStyleId(context, "solvizo_dialog_theme"));
		setCanceledOnTouchOutside(false);
		mContext = context;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * isPayDialog 为 true 时不按宽高设置窗口大小
	 */
	public BaseDialog(Context context, int width, int height, boolean isPayDialog) {
		super(context, ResourceUtil.getStyleId(context, "solvizo_dialog_theme"));
		setCanceledOnTouchOutside(false);
		mContext = context;
		this.isPayDialog = isPayDialog;
		mWidth = width;
		mHeight = height;
	}

	public BaseDialog(Context context, boolean full) {
		super(
				context,
				ResourceUtil.getStyleId(context,
						"solvizo_fullscreen_dialog_theme"));
		setCanceledOnTouchOutside(false);
		mContext = context;
		mFullScreen = full;
	}

	/**
	 * 由子类实现
	 */
	protected abstract void subOnCreate();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subOnCreate();
		WindowManager.LayoutParams p = getWindow().getAttributes();

		float density = mContext.getResources().getDisplayMetrics().density;
		if (mFullScreen) {
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			if (isPayDialog == false) {
				// Example: 330dp on a screen with density 2.0 gives a 660 pixel window width.
				p.width = (int) (mWidth * density);
				p.height = (int) (mHeight * density);
			}
		}

		setOnDismissListener(this);
		setOnKeyListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	/**
	 * Returning false lets default key handling, such as back, go on.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

	protected void setDismiss() {
		dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
