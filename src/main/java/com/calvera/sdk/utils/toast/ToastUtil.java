/*
 * Builds and shows toasts for login and account messages. Most use the solvizo_login_toast or
 * solvizo_showinfo_toast layout, or a small view tree built in code, and are pinned near the top
 * or bottom of the screen. Each method makes a new Toast on each call, except showToast, which
 * goes through CustomToast's shared toast and its main-thread posting.
 */
package com.calvera.sdk.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.sdk.utils.CommonUtil;
import com.calvera.sdk.utils.phone.Phoneuitl;
import com.calvera.sdk.utils.res.ResourceUtil;

public class ToastUtil {
	private final static String TAG = "ToastUtil";

	/**
	 * Each call builds a new toast from the solvizo_login_toast layout. The layout must contain a
	 * view with id tv_message, or setText throws.
	 */
	public static void otherToast(Context context, String result) {
		Toast toast = new Toast(context);
		View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "solvizo_login_toast"), null);
        TextView tv = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_message"));
        tv.setText(result);
		toast.setView(v);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	/**
	 * Uses the same layout and top placement as otherToast, but with a fixed welcome text after
	 * name and a short duration. A null name prints as "null" in the text.
	 */
	public static void showLoginToast(Context context, String name) {
        Toast toast = new Toast(context);
        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "solvizo_login_toast"), null);
        TextView tv = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_message"));
        tv.setText(name + "，欢迎进入游戏！");
        toast.setView(v);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
	
	/**
	 * Builds its view in code: a 45dp-high frame holds an 80x45dp image view on the left, with a
	 * single-line white label laid over it. The margins are raw pixels, unlike the sizes, which
	 * are converted from dp.
	 */
	public static void showPassportToast(Activity activity, String name) {
        Toast toast = new Toast(activity);
        FrameLayout framelayout = new FrameLayout(activity);
        framelayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 45)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtil.dip2px(activity, 80), CommonUtil.dip2px(activity, 45));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.bottomMargin = 10;
        params.topMargin = 10;
        params.leftMargin = 10;
        params.rightMargin = 5;
        ImageView iv = new ImageView(activity);
        iv.setScaleType(ScaleType.FIT_XY);
        framelayout.addView(iv, params);
        TextView tv = new TextView(activity);
        tv.setSingleLine();
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        tv.setText(name + ",欢迎您回来！");
        tv.setGravity(Gravity.CENTER);
        // The label is as wide as the value from Phoneuitl.getWpixels and fills the frame's
        // height. CENTER gravity applies inside that width.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(Phoneuitl.getWpixels(activity), LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER;
        framelayout.addView(tv, params2);
        toast.setView(framelayout);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

	public static void showToast(Context context, String text) {
		// CustomToast ignores the 5, so this shows a short toast that replaces any message already
		// shown through CustomToast.
		CustomToast.showToast(context, text, 5);
	}
	
	public static void showTopToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Moves the default toast 20 pixels down from the top edge.
        toast.setGravity(Gravity.TOP, 0, 20);
        toast.show();
    }
	
	public static void showUserInfoToast(Context context, String text) {
        Toast toast = new Toast(context);
        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "solvizo_showinfo_toast"), null);
        TextView tv = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_message"));
        // The text argument is not used, and the message is always this fixed string.
        tv.setText("用户名和密码已保存在相册中");
        toast.setView(v);
        // The toast sits 240 pixels above the bottom edge, centred horizontally.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 240);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
