/*
 * Shows a draggable float ball in the activity's window and swaps it for a menu panel when tapped.
 * Both views are added through one WindowManager with the same wmParams, so the menu opens where
 * the ball sits. The code swaps one view for the other, and isOpenMenu records which one is
 * showing. Touch handlers move the ball and dock it at a screen edge. A 3 s hide timer then tucks
 * the ball partly off that edge, and a 5 s menu timer closes an open menu. Menu items open
 * AccountCenterWeb with a Main picked by fixed index from ConfigMessage's data.
 */
package com.calvera.sdk.view.floatutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.bean.Main;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.web.AccountCenterWeb;

import java.util.ArrayList;

public class FloatBall implements IFloatUI, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Static, so the last FloatBall constructed sets the WindowManager that every instance uses.
     */
    private static WindowManager wManager;
    private View floatView;
    private View menuView;
    /**
     * Shared by floatView and menuView. Dragging writes its x and y, so whichever view
     * translationAdd adds next appears at that position.
     */
    private WindowManager.LayoutParams wmParams;
    private View.OnTouchListener touchListener;
    /**
     * Raw screen position of the event currently being handled by the touch listener.
     */
    private float x, y;
    private int screenWidth;
    private int LEFT = 0, RIGHT = 1;
    //提示的位置，RIGHT 或者LEFT
    private int mHintLocation = LEFT;
    /**
     * Starts as 50 dp and is converted to pixels once in initFloat. Half of the result is how far
     * hideFloat shifts the icon.
     */
    private int viewHeight = 50;
    //状态栏高度
    private static int statusBarHeight;
    private ImageView floatIV, leftIconIV, rightIconIV;
    private TextView blankLeft, blankRight, floatDot, noticeTV, helpTV, hideTV, rechagerTV, personalCenterTV, giftTV, notiftyDot;
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    /**
     * Touch offset inside the ball, captured on ACTION_DOWN so the ball keeps the same spot under
     * the finger while dragging.
     */
    private float xInView;
    private float yInView;
    private CountDownTimer mHideTimer;
    private CountDownTimer mMenuTimer;

    private int length;
    private LinearLayout childMenu, linearLayout;
    private ArrayList<Main> urlMain = new ArrayList<>();
    private Activity mActivity;
    boolean isOpenMenu = false;
    /**
     * Set when the hide timer tucks the ball away; the next ACTION_DOWN brings the ball back and
     * clears it.
     */
    private boolean isHide = false;
    private boolean dotStatus;

    FloatBall(Activity activity) {
        mActivity = activity;
        initFloatWindowManage();
    }

    /**
     * Brings the ball out of hiding: a zero translation with fillAfter replaces the offset left by
     * hideFloat. Cancelling mHideTimer keeps the ball out while it is held. The method then
     * records the touch offset and makes the view clickable, so a release without movement counts
     * as a click.
     */
    private void floatEventDown(MotionEvent event) {
        if (isHide) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
            translateAnimation.setDuration(10000);
            translateAnimation.setFillAfter(true);
            floatIV.startAnimation(translateAnimation);
            isHide = false;
        }
        mHideTimer.cancel();
        floatIV.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "solvizo_floatball_view_slient"));//状态变化的实现
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        xInView = event.getX();
        yInView = event.getY();
        //添加点击事件，拖动时取消
        floatView.setClickable(true);
    }

    private void floatEventMove(MotionEvent event) {
        // Any move makes the view unclickable, so the release at the end of a drag is not taken as
        // a tap.
        floatView.setClickable(false);
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        xInScreen = event.getRawX();
        // Example: raw (300, 500) with statusBarHeight 60 and an in-view offset of (20, 30) places
        // the window at x 280, y 410.
        yInScreen = event.getRawY() - statusBarHeight;
        //窗口位置的调整，参数非常直观，因为窗口最左上方坐标是（0,0）
        wmParams.x = (int) (xInScreen - xInView);
        wmParams.y = (int) (yInScreen - yInView);
        updateViewPosition();
    }

    /**
     * Docks the ball at the edge nearer the last move position and records that side. With
     * screenWidth 1080 the split is at 540: xInScreen 400 docks at x 0 (LEFT), while 700 docks at
     * x 980 (RIGHT).
     */
    private void floatEventUp() {
        if (xInScreen < screenWidth / 2) {
            wmParams.x = 0;
            mHintLocation = LEFT;
        } else {
            wmParams.x = screenWidth - 100;
            mHintLocation = RIGHT;
        }
        updateViewPosition();
    }

    /**
     * 隐藏悬浮窗
     */
    private void hideFloat(float length) {
        // From X and to X are equal, so the icon jumps by that amount and fillAfter holds it
        // there. A negative length pushes it toward the left edge and a positive one toward the
        // right; the window itself does not move.
        TranslateAnimation translateAnimation = new TranslateAnimation(length, length, 0, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        floatIV.startAnimation(translateAnimation);
    }

    /**
     * 初始化悬浮窗
     */
    private void initFloat() {
        // Converted in place, so this must run only once; for example, 50 dp at density 2 becomes
        // 100 px.
        viewHeight = GameSDKUtil.dip2px(mActivity, viewHeight);
        floatView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "solvizo_game_float_layout"), null);
        floatIV = (ImageView) floatView.findViewById(ResourceUtil.getId(mActivity, "xy_xygame_float_iv"));
        floatDot = (TextView) floatView.findViewById(ResourceUtil.getId(mActivity, "xy_xygame_float_dot_tv"));
        floatDot.setVisibility(GameSDK.readMsgFlag ? View.VISIBLE : View.GONE);
        // The ball is added before initmenu, which builds the menu and, through setListener,
        // creates both timers and starts the hide countdown.
        translationAdd(floatView);
        initmenu();
    }

    private void initFloatWindowManage() {
        wManager = mActivity.getWindowManager();
        // Read once here; floatEventUp uses it to split left from right.
        screenWidth = wManager.getDefaultDisplay().getWidth();
        int screenHeight = wManager.getDefaultDisplay().getHeight();
        wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the activity window.
        wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 0;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the ball starts
        // on the left edge at half the screen height.
        wmParams.y = screenHeight / 2;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置状态栏高度
        if ((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            //游戏全屏的情况
            statusBarHeight = 0;
        } else {
            statusBarHeight = GameSDKUtil.getStatusBarHeight(mActivity);
        }
        // Must come after wmParams is filled in, because initFloat adds the ball using it.
        initFloat();
    }

    private void initMenuTimer() {
        // A single 5 s period: onTick does nothing, and onFinish closes the open menu.
        mMenuTimer = new CountDownTimer(5000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                removeBigWindow();
            }
        };
    }

    private void initTimer() {
        // Example: viewHeight 100 px gives length 50, the distance hideFloat shifts the icon.
        length = viewHeight / 2;
        // Finishes 3 s after its last start. It resets the background, tucks the ball toward its
        // docked side and marks it hidden.
        mHideTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                floatIV.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "solvizo_floatball_view_slient"));
                if (mHintLocation == LEFT) {
                    hideFloat(-length);
                } else {
                    hideFloat(length);
                }
                isHide = true;
            }
        };
        // Started as soon as setup finishes, so an untouched ball tucks away after 3 s.
        mHideTimer.start();
    }

    /**
     * 初始化菜单
     */
    private void initmenu() {
        menuView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "solvizo_game_float_menu_layout"), null);
        childMenu = (LinearLayout) menuView.findViewById(ResourceUtil.getId(mActivity, "cly_child_menu"));
        rightIconIV = (ImageView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_right_iv"));
        leftIconIV = (ImageView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_left_iv"));
        blankLeft = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "blank_left"));
        blankRight = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "blank_right"));
        personalCenterTV = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_acount"));
        giftTV = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_gift"));
        noticeTV = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_msg"));
        helpTV = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_kf"));
        hideTV = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_hide"));
        rechagerTV = (TextView) menuView.findViewById(ResourceUtil.getId(mActivity, "float_menu_rechager"));
        // Hides the recharge item when the user model reports "0"; the click branch for it still
        // checks that index 4 exists.
        if ("0".equals(UserModel.getInstance().getShowVoucherRechargeMenu())) {
            rechagerTV.setVisibility(View.GONE);
        }
        rightIconIV.setOnClickListener(this);
        leftIconIV.setOnClickListener(this);
        personalCenterTV.setOnClickListener(this);
        giftTV.setOnClickListener(this);
        noticeTV.setOnClickListener(this);
        helpTV.setOnClickListener(this);
        hideTV.setOnClickListener(this);
        rechagerTV.setOnClickListener(this);
        // Must run before any touch, because it creates the timers that the touch handlers and
        // openMenu rely on.
        setListener();
        ArrayList<Main> mList = (ArrayList<Main>) ConfigMessage.getInstance().getMainData();
        if (mList != null) {
            // onClick reads fixed indices: 0 account, 1 msg, 2 gift, 3 kf, 4 recharge. An item
            // whose entry is missing does nothing.
            for (Main m : mList) {
                urlMain.add(m);
            }
        }
    }

    /**
     * 打开左侧菜单
     */
    private void openLeftMenu() {
        // Padding and the visible arrow follow the docked side; openRightMenuw mirrors this for
        // the right edge.
        childMenu.setPadding(60, 0, -40, 0);
        rightIconIV.setVisibility(View.GONE);
        leftIconIV.setVisibility(View.VISIBLE);
    }

    /**
     * 打开菜单
     */
    private void openMenu() {
        if (mHintLocation == RIGHT) {
            openRightMenuw();
        } else {
            openLeftMenu();
        }
        isOpenMenu = true;
        // Starts the 5 s countdown whose onFinish calls removeBigWindow.
        mMenuTimer.start();
        Log.e("clysdk","mActivity.openMenu:"+isOpenMenu);
    }

    /**
     * 打开右侧菜单
     */
    private void openRightMenuw() {
        childMenu.setPadding(-20, 0, 50, 0);
        rightIconIV.setVisibility(View.VISIBLE);
        leftIconIV.setVisibility(View.GONE);
    }

    void removeBigWindow() {
        // Swaps the menu back to the ball and restarts the hide countdown. If menuView is not
        // attached, removeView throws and the catch skips the remaining steps, so the ball is not
        // added a second time.
        try {
            wManager.removeView(menuView);
            translationAdd(floatView);
            isOpenMenu = false;
            mMenuTimer.cancel();
            mHideTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw position of this event, read by the ACTION_UP branch.
                x = event.getRawX();
                y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        floatEventDown(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        floatEventMove(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(x - event.getRawX()) < 1.5 && Math.abs(y - event.getRawY()) < 1.5) {
                            // Docks the ball; floatEventUp moves the window and restarts the hide
                            // timer through updateViewPosition.
                            floatEventUp();
                        }
                        break;
                }
                // Returning false leaves the event to the view's own handling, which fires the
                // click listener below for a tap while the view is clickable.
                return false;
            }
        };
        //添加触控监听
        floatView.setOnTouchListener(touchListener);
        //添加点击监听
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the hide countdown and swaps the ball for the menu at the same wmParams
                // position. openMenu then lays the menu out for the docked side and starts the
                // close timer.
                mHideTimer.cancel();
                wManager.removeView(floatView);
                translationAdd(menuView);
                openMenu();
            }
        });
        initTimer();
        initMenuTimer();
    }

    /**
     * 在拖动的时候调用
     */
    private void updateViewPosition() {
        //更新浮动窗口位置参数
        wManager.updateViewLayout(floatView, wmParams);
        // Starts the 3 s hide countdown again on every drag step or dock.
        mHideTimer.start();
    }

    //destroy 方法，销毁悬浮窗
    @Override
    public void destoryFloat() {
        removeAllWindow();
    }

    /**
     * Hides both views without removing them from the window and stops both timers; showWindow
     * reverses this.
     */
    public void hideWindow() {
        try {
            mHideTimer.cancel();
            mMenuTimer.cancel();
            menuView.setVisibility(View.INVISIBLE);
            floatView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each web item checks urlMain's size before reading its index. Example: with three
        // entries, account, msg and gift open pages, while kf and recharge fall through every
        // branch.
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "float_menu_acount") && urlMain.size() > 0) {
            Log.e(TAG, "click float_menu_acount");
            // The menu is swapped back to the ball before the page is started.
            removeBigWindow();
            Intent intent = new Intent(mActivity, AccountCenterWeb.class);
            intent.putExtra(ConstantValue.TOOLBARFLAG, urlMain.get(0));
            mActivity.startActivity(intent);
        } else if (id == ResourceUtil.getId(mActivity, "float_menu_gift") && urlMain.size() > 2) {
            removeBigWindow();
            Intent intent = new Intent(mActivity, AccountCenterWeb.class);
            intent.putExtra(ConstantValue.TOOLBARFLAG, urlMain.get(2));
            mActivity.startActivity(intent);
        } else if (id == ResourceUtil.getId(mActivity, "float_menu_msg") && urlMain.size() > 1) {
            removeBigWindow();
            Intent intent = new Intent(mActivity, AccountCenterWeb.class);
            intent.putExtra(ConstantValue.TOOLBARFLAG, urlMain.get(1));
            mActivity.startActivity(intent);


        } else if (id == ResourceUtil.getId(mActivity, "float_menu_kf") && urlMain.size() > 3) {
            removeBigWindow();
            Intent intent = new Intent(mActivity, AccountCenterWeb.class);
            intent.putExtra(ConstantValue.TOOLBARFLAG, urlMain.get(3));
            mActivity.startActivity(intent);


        } else if (id == ResourceUtil.getId(mActivity, "float_menu_hide")) {
                    ToastUtil.otherToast(mActivity, "重新进入游戏显示悬浮窗");
                    // Shows a toast and leaves tearing down the float to FloatPresentImpl.
                    FloatPresentImpl.getInstance().destoryFloat(mActivity);
        } else if (id == ResourceUtil.getId(mActivity, "float_menu_rechager") && urlMain.size() > 4) {
            removeBigWindow();
            Intent intent = new Intent(mActivity, AccountCenterWeb.class);
            intent.putExtra(ConstantValue.TOOLBARFLAG, urlMain.get(4));
            mActivity.startActivity(intent);


        } else if (id == ResourceUtil.getId(mActivity, "float_menu_left_iv")) {
                    removeBigWindow();
        } else if (id == ResourceUtil.getId(mActivity, "float_menu_right_iv")) {
            removeBigWindow();
        }
    }


    public void removeAllWindow() {
        try {
            mHideTimer.cancel();
            mMenuTimer.cancel();
            // runOnUiThread runs the removal at once on the UI thread or posts it from any other
            // thread. isOpenMenu picks which of the two views to remove, and nothing is removed
            // while the activity is finishing.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing() == false) {
                        if (isOpenMenu) {
                            wManager.removeViewImmediate(menuView);
                        } else {
                            wManager.removeViewImmediate(floatView);
                        }
                        isOpenMenu = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWindow() {
        try {
            mHideTimer.start();
            if (isOpenMenu) {
                mMenuTimer.start();
            }
            menuView.setVisibility(View.VISIBLE);
            floatView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }


    /**
     * Adds the view with the shared wmParams, so it must not already be attached. The view then
     * slides in from 300 dp beyond the docked side: 300 ms for the ball, 500 ms for the menu. A
     * view left INVISIBLE by hideWindow or translationRemove is made visible first.
     */
    public void translationAdd(final View view) {
        wManager.addView(view, wmParams);
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        int distance = GameSDKUtil.dip2px(mActivity, 300);
        ObjectAnimator animator = null;
        if (mHintLocation == LEFT) {
            animator = ObjectAnimator.ofFloat(view,
                    View.TRANSLATION_X, -distance, 0);
        } else {
            animator = ObjectAnimator.ofFloat(view,
                    View.TRANSLATION_X, distance, 0);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (view == floatView) {
            animatorSet.setDuration(300);
        } else {
            animatorSet.setDuration(500);
        }
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    /**
     * Slides the view 300 dp toward the docked side while fading it out over 200 ms. On end it
     * removes the view and adds the other one, swapping ball and menu.
     */
    public void translationRemove(final View view) {
        int distance = GameSDKUtil.dip2px(mActivity, 300);
        ObjectAnimator animator = null;
        if (mHintLocation == LEFT) {
            animator = ObjectAnimator.ofFloat(view,
                    View.TRANSLATION_X, 0, -distance);
        } else {
            animator = ObjectAnimator.ofFloat(view,
                    View.TRANSLATION_X, 0, distance);
        }
        ObjectAnimator animtorAlpha = ObjectAnimator
                .ofFloat(view, View.ALPHA,
                        1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(animator, animtorAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                wManager.removeView(view);
                if (view == floatView) {
                    //原先是显示悬浮窗
                    translationAdd(menuView);
                } else {
                    translationAdd(floatView);
                }
            }
        });
        animatorSet.start();
    }
}
