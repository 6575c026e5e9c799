/*
 * Adds one inflated view to the screen as a separate overlay window through WindowManager. An icon
 * in that view toggles a menu list inside the same view. refItemsData builds the menu rows from
 * LoginDataContainer and must be called again when those items change. Show and hide only add or
 * remove the window, guarded by mShowing, and the overlay type needs the permission
 * FloatWindowPermission asks for.
 */
package com.synotra.game.sdk.widget.floating;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.activity.SDKActivity;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.data.bean.FloatingItemInfo;

import java.util.List;

/**
 * 悬浮窗：a floating icon over the game; tapping it opens or closes the menu of
 * LoginDataContainer's floating items, each opening its link in SDKActivity.
 */
public class FloatingViewWindow implements View.OnClickListener {

	private Activity mActivity;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	private View mFloatingView;
	private ImageView mIvMain;
	private LinearLayout mMenuLayout;
	/**
	 * Records whether the view is currently added, so addView and removeView each run only once
	 * per show or hide.
	 */
	private boolean mShowing;

	public FloatingViewWindow(Activity activity) {
		mActivity = activity;
		mWindowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
		mFloatingView = View.inflate(activity, UtilResources.getLayoutId("qhhy_br_floating_dialog"), null);
		mIvMain = (ImageView) mFloatingView.findViewById(UtilResources.getId("float_menu_left_iv"));
		mMenuLayout = (LinearLayout) mFloatingView.findViewById(UtilResources.getId("float_menu_main_ll"));
		mIvMain.setOnClickListener(this);
		mMenuLayout.setVisibility(View.GONE);
		mLayoutParams = new WindowManager.LayoutParams();
		// Uses TYPE_APPLICATION_OVERLAY from Android 8.0 on and TYPE_PHONE before that.
		mLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		mLayoutParams.format = PixelFormat.RGBA_8888;
		// The window is not focusable, so key input keeps going to the game behind it.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With LEFT|TOP gravity and x and y left at 0, the icon appears in the top-left corner.
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	public void showFloatingView() {
		if (!mShowing) {
			mWindowManager.addView(mFloatingView, mLayoutParams);
			mShowing = true;
		}
	}

	public void hideFloatingView() {
		if (mShowing) {
			// The menu is collapsed here, so the next show starts with only the icon.
			mMenuLayout.setVisibility(View.GONE);
			mWindowManager.removeView(mFloatingView);
			mShowing = false;
		}
	}

	/**
	 * 刷新菜单项
	 */
	public void refItemsData() {
		// Old rows are cleared first, so repeated calls don't duplicate them; a null list leaves
		// the menu empty.
		mMenuLayout.removeAllViews();
		List<FloatingItemInfo> items = LoginDataContainer.getInstance().getFloatingItemList();
		if (items == null) {
			return;
		}
		for (final FloatingItemInfo item : items) {
			View itemView = View.inflate(mActivity, UtilResources.getLayoutId("qhhy_floating_item_view"), null);
			((TextView) itemView.findViewById(UtilResources.getId("ll_tvName"))).setText(item.getName());
			itemView.findViewById(UtilResources.getId("ll_viewNewMsgTips")).setVisibility(item.isHasNewMsg() ? View.VISIBLE : View.GONE);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu closes before SDKActivity opens with position 4 and the item's
					// link.
					mMenuLayout.setVisibility(View.GONE);
					Intent intent = new Intent(mActivity, SDKActivity.class);
					intent.putExtra(SDKActivity.KEY_POSITION, 4);
					intent.putExtra(SDKActivity.INTENT_KEY_WEB_VIEW_URL, item.getLinkUrl());
					mActivity.startActivity(intent);
				}
			});
			mMenuLayout.addView(itemView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mIvMain) {
			// Only the icon toggles the menu, switching it between GONE and VISIBLE; taps on other
			// views are ignored.
			mMenuLayout.setVisibility(mMenuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}
}
