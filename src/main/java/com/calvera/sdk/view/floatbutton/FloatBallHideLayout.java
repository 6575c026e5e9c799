/*
 * Inflates a named hint layout into this LinearLayout and sizes its two nested RelativeLayouts.
 * The outer one wraps its content. The inner one is centered horizontally, with a width from
 * ResourceUtil.getWidth and a height of 120, both passed through dip2px. The inner box's resulting
 * width and height are then stored in static fields.
 */
package com.calvera.sdk.view.floatbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvera.sdk.utils.res.ResourceUtil;

/**
 * 隐藏布局
 */

public class FloatBallHideLayout extends LinearLayout {
    private final String TAG = this.getClass().getSimpleName();

    // 宽度和高度
    public static int width, height;

    private RelativeLayout rl_out_hide_tip, rl_in_hide_tip;

    private Context mContext;


    public FloatBallHideLayout(Context context) {
        super(context);
        mContext = context;
        // Passing this as the root makes the inflated views children of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "solvizo_hint_hide_flatball"), this);

        // 外层RelativeLayout
        rl_out_hide_tip = findViewById(ResourceUtil.getId(mContext, "rl_out_hide_tip"));
        // 设置宽高
        rl_out_hide_tip.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 内层RelativeLayout
        rl_in_hide_tip = findViewById(ResourceUtil.getId(mContext, "rl_in_hide_tip"));
        // 设置宽高

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ResourceUtil.dip2px(mContext, ResourceUtil.getWidth(mContext)), ResourceUtil.dip2px(mContext, 120));

        // Centers the inner box horizontally within its RelativeLayout parent.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_in_hide_tip.setLayoutParams(lp);

        // 宽高
        width = rl_in_hide_tip.getLayoutParams().width;
        height = rl_in_hide_tip.getLayoutParams().height;
    }


    public void updateLauncherStatus(boolean state) {

    }

}
