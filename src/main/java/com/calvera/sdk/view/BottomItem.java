/*
 * Builds tab buttons for the bottom floating menu. Each constructor derives a normal and a checked
 * drawable name from the item's src and merges the two drawables into one state list through
 * ImageSelector. That list is placed above the text, and the button takes an equal share of a
 * RadioGroup's width. The Toolbar variant switches to the solvizo_t_mn_/solvizo_t_mc_ names for
 * some actions, based on UserModel and MessageHint state, or to a fixed drawable for purchase.
 */
package com.calvera.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvera.sdk.bean.MessageHint;
import com.calvera.sdk.bean.Navibutton;
import com.calvera.sdk.bean.Toolbar;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.ImageSelector;
import com.calvera.sdk.utils.phone.AppUtil;
import com.calvera.sdk.utils.res.ResourceUtil;

/**
 * 构建底部悬浮导航菜单项
 */
public class BottomItem extends RadioButton {

    public BottomItem(Context c) {
        super(c);
    }

    /**
     * Icon names come from src minus everything from the first dot. For example, "home.png" gives
     * solvizo_t_n_home for normal and solvizo_t_c_home for checked.
     */
    public BottomItem(Context c, Navibutton navibutton) {
        super(c);
        setGravity(Gravity.CENTER);
        String normalName = "solvizo_t_n_" + navibutton.src.split("\\.")[0];
        Drawable normal = c.getResources().getDrawable(ResourceUtil.getDrawableId(c, normalName));
        String checkedName = "solvizo_t_c_" + navibutton.src.split("\\.")[0];
        Drawable checked = c.getResources().getDrawable(ResourceUtil.getDrawableId(c, checkedName));
        StateListDrawable drawable = ImageSelector.radioSelectorDrawable(c, normal, checked);
        // Width 0 with weight 1 splits the group's width equally. Example: four items in a 400
        // pixel horizontal group get 100 pixels each.
        LayoutParams lp = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        setLayoutParams(lp);

        // Unlike the Toolbar constructor, this one does not clear the radio button's own drawable.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        setPadding(0, (int) AppUtil.dpTopx(c, 5), 0, 0);

    }

    public BottomItem(Context c, Toolbar toolbar) {
        super(c);
        setGravity(Gravity.CENTER);
        String normalName = "solvizo_t_n_" + toolbar.src.split("\\.")[0];
        String checkedName = "solvizo_t_c_" + toolbar.src.split("\\.")[0];
        // For "more", the alternative names apply while either phone or ID-card binding is 0.
        // action must be non-null, because equals is called on it. Each check compares against a
        // different literal, so at most one branch changes the names.
        if (toolbar.action.equals("more")) {
            if (UserModel.getInstance().getPhoneBind() == 0 || UserModel.getInstance().getIdcardBind() == 0) {
                normalName = "solvizo_t_mn_" + toolbar.src.split("\\.")[0];
                checkedName = "solvizo_t_mc_" + toolbar.src.split("\\.")[0];
            }
        }
        if (toolbar.action.equals("msg")) {
            // The msg and gift items switch names only while their new-item count is non-zero.
            if (MessageHint.getInstance().newMsgNum != 0) {
                normalName = "solvizo_t_mn_" + toolbar.src.split("\\.")[0];
                checkedName = "solvizo_t_mc_" + toolbar.src.split("\\.")[0];
            }
        }
        if (toolbar.action.equals("gift")) {
            if (MessageHint.getInstance().newGiftMum != 0) {
                normalName = "solvizo_t_mn_" + toolbar.src.split("\\.")[0];
                checkedName = "solvizo_t_mc_" + toolbar.src.split("\\.")[0];
            }
        }
        // The kf item always uses the alternative names.
        if (toolbar.action.equals("kf")) {
            normalName = "solvizo_t_mn_" + toolbar.src.split("\\.")[0];
            checkedName = "solvizo_t_mc_" + toolbar.src.split("\\.")[0];
        }
        if (toolbar.action.equals("purchase")) {
            // The same drawable serves both states, so checking this item does not change its
            // icon.
            normalName = "solvizo_i_n_recharge";
            checkedName = "solvizo_i_n_recharge";
        }
        Drawable normal = c.getResources().getDrawable(ResourceUtil.getDrawableId(c, normalName));
        Drawable checked = c.getResources().getDrawable(ResourceUtil.getDrawableId(c, checkedName));
        StateListDrawable drawable = ImageSelector.radioSelectorDrawable(c, normal, checked);
        LayoutParams lp = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        setLayoutParams(lp);
        // Clears the radio circle, so only the top icon shows.
        setButtonDrawable(android.R.color.transparent);
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        setPadding(0, (int) AppUtil.dpTopx(c, 5), 0, 0);

    }

}
