/*
 * Builds a horizontal bar of float-button menu icons. The first icon is a hide button, followed by
 * one RedPointImageView for each Main entry from ConfigMessage. Each icon carries its Main as the
 * view tag, and one FloatWindowClick handler reads that tag to route the tap. The hide button asks
 * GameSDK to hide the float button; every other button opens AccountCenterWeb with its Main as an
 * extra. The ifRead flag is shared by all icons, and changeImageState updates it; together they
 * decide whether the icon whose action ends in kf draws a red dot.
 */
package com.calvera.sdk.view.floatbutton;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.bean.Main;
import com.calvera.sdk.bean.MessageHint;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.ImageSelector;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.web.AccountCenterWeb;

import java.util.ArrayList;

public class FloatMenu extends LinearLayout {


    Context mContext;
    private RedPointImageView iv;
    private RedPointImageView helpTextView;
    /**
     * Starts as true and is replaced by the constructor argument; changeImageState compares
     * against it before storing the new value.
     */
    boolean ifRead=true;
    public FloatMenu(Context context,boolean ifRead) {
        super(context);
        this.mContext=context;
        this.ifRead=ifRead;
        this.setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        ArrayList<Main> mList = (ArrayList<Main>) ConfigMessage.getInstance().getMainData();
        // With null data no icon is added, not even the hide button, so the bar stays empty.
        if (mList != null) {
            // 隐藏悬浮窗按钮
            iv=new RedPointImageView(context);
            iv.setImageResource(ResourceUtil.getDrawableId(mContext,
                    "solvizo_i_n_hide"));
            // This Main is built here only so the click handler can tell the hide button apart by
            // its src "solvizo_i_n_hide".
            Main main = new Main();
            main.src = "solvizo_i_n_hide";
            iv.setTag(main);
            iv.setOnClickListener(new FloatWindowClick());
            addView(iv);
            // Weight 1 on every icon spreads any extra row width evenly between them.
            iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

            for (Main m : mList) {
                // iv is reused for each icon, so after the loop it holds the last config button,
                // not the hide button.
                iv=new RedPointImageView(context);
                iv.setTag(m);
                iv.setOnClickListener(new FloatWindowClick());
                // The file extension is dropped to form resource names: src "gift.png" gives
                // "xy_i_n_gift" and, for the pressed state, "xy_i_p_gift". m.src and m.action must
                // be non-null here.
                String src = "xy_i_n_" + m.src.split("\\.")[0];
                String srcOnTouch = "xy_i_p_" + m.src.split("\\.")[0];


                // The marked xy_i_m_ image replaces the normal one in three cases: for "more" when
                // getPhoneBind or getIdcardBind is 0, for "msg" when newMsgNum is non-zero, and
                // for "gift" when newGiftMum is non-zero.
                if ((m.action.equals("more"))
                        &&
                        (UserModel.getInstance().getPhoneBind() == 0
                                || UserModel.getInstance().getIdcardBind() == 0)) {
                    src = "xy_i_m_" + m.src.split("\\.")[0];
                }
                if ((m.action.equals("msg")) && MessageHint.getInstance().newMsgNum != 0) {
                    src = "xy_i_m_" + m.src.split("\\.")[0];
                }
                if (m.action.equals("gift") && MessageHint.getInstance().newGiftMum != 0) {
                    src = "xy_i_m_" + m.src.split("\\.")[0];
                }
                // Any action ending in kf always gets the marked image and becomes helpTextView;
                // if several entries match, the last one wins.
                if (m.action.endsWith("kf")) {
                    src = "xy_i_m_" + m.src.split("\\.")[0];
                    helpTextView = iv;
                }

                // The selector pairs the chosen normal or marked image with the pressed image, so
                // both names must exist as drawables.
                iv.setImageDrawable(ImageSelector.floatButtonSelector(mContext, mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, src)),
                        mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, srcOnTouch))));
                addView(iv);
                iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
            }
            this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        }
    }

    class FloatWindowClick implements OnClickListener {
        @Override
        public void onClick(View view) {
            Main main = (Main) view.getTag();
            // Only src is compared, so any tag whose src is "solvizo_i_n_hide" acts as the hide
            // button.
            if ("solvizo_i_n_hide".equals(main.src)) {
                ToastUtil.otherToast(mContext, "重新进入游戏显示悬浮窗");
                GameSDK.getInstance().hideFloatButton();
            } else {
                Intent intent = new Intent(getContext(), AccountCenterWeb.class);
                intent.putExtra(ConstantValue.TOOLBARFLAG, main);
                getContext().startActivity(intent);
            }
        }
    }

    private float dpTopx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The view is only redrawn when the flag actually changes, and only the "kf" button carries
     * the dot. The stored flag is then read by every RedPointImageView's onDraw.
     */
    public void changeImageState(boolean ifRead){
        // Example: the menu is built with ifRead false, so no dot shows because isMsgIv is still
        // false. A call with true sets isMsgIv, but the redraw sees ifRead true, so there is still
        // no dot. A later call with false shows the dot. A call with an unchanged value only
        // stores the flag again.
        if(ifRead!=this.ifRead&&helpTextView!=null){
            helpTextView.isMsgIv=true;
            helpTextView.invalidate();
        }
        this.ifRead = ifRead;

    }





    class RedPointImageView extends ImageView {

        boolean isMsgIv;

        public RedPointImageView(Context context) {
            super(context);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The dot needs both the bar-wide ifRead to be false and this icon's isMsgIv, which is
            // set only by changeImageState.
            if(!ifRead&&this.isMsgIv){
                Paint paint=new Paint();
                paint.setColor(Color.RED);

                // Centre (80, 8) and radius 8 are raw pixels, so the dot's position on the icon
                // depends on screen density.
                canvas.drawCircle(80,8,8,paint);
            }
        }

    }



}
