/*
 * Manages a draggable floating ball window over an Activity and a menu window that opens beside
 * it, both added through the Activity's WindowManager. The constructor loads the saved side from
 * SharedPreferences and builds the ball. showFloatBall creates floatBallParams, which the touch
 * listener then moves. Touch handling drags the ball, snaps it to the nearer screen edge on
 * release and saves the side and y, while a tap toggles the menu. A Handler receives delayed hide
 * messages and the shake message from a sensor listener, and the flags isBallShow, isMenuShow and
 * isHidden decide which window operations run.
 */
package com.calvera.sdk.view.floatbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.res.ResourceUtil;

public class FloatBallManager extends FrameLayout {
    /**
     * 摇晃检测间隔
     */
    private static final int UPDATE_INTERVAL = 100;
    /**
     * NS2S multiplies a nanosecond value into seconds (1e-9); NShS multiplies by one millionth
     * (1e-6).
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private static final float NShS = 1.0f / 1000000.0f;
    private final String TAG = getClass().getSimpleName();
    /**
     * Handler message code posted by the sensor listener when the computed movement speed reaches
     * its threshold.
     */
    private static final int SENSOR_SHAKE = 10;
    /**
     * 悬浮球
     */
    FloatBall floatBall;
    /**
     * 悬浮菜单栏
     */
    FloatMenu floatMenu;
    /**
     * 窗口管理
     */
    WindowManager windowManager;
    /**
     * 悬浮按钮对象
     */
    WindowManager.LayoutParams wmParams;
    /**
     * 悬浮球对象
     */
    WindowManager.LayoutParams floatBallParams;
    /**
     * 悬浮菜单对象
     */
    WindowManager.LayoutParams floatMenuParams;
    /**
     * Alias for this manager view itself.
     */
    View view = this;
    /**
     * 手指是否抬起
     */
    private boolean isUp = true;
    /**
     * 悬浮球是否在屏幕坐边
     */
    private boolean isLeft = true;
    /**
     * 手指是否按下
     */
    private boolean isPressed;
    /**
     * Set once showFloatBall has added the ball window. hideFloatBall only makes the ball GONE and
     * leaves this flag set, so a later showFloatBall restores visibility instead of adding the
     * window again.
     */
    private boolean isBallShow;
    /**
     * 侧边悬浮球是否隐藏
     */
    private boolean isHidden;
    /**
     * 触摸点相对悬浮球的坐标
     */
    private float xInView;
    private float yInView;
    /**
     * 相对屏幕的坐标
     */
    private float yInScreen;
    /**
     * startX/startY hold the last raw touch point of a drag and advance on each ACTION_MOVE, so
     * each move applies only the step since the previous event. tempX/tempY keep the raw down
     * point for the tap-or-drag test on release.
     */
    private float startX;
    private float startY;
    private float tempX;
    private float tempY;
    /**
     * 摇晃传感器相关
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private float yDownInScreen;
    /**
     * Wall-clock milliseconds of the last sensor sample that was processed; lastX/lastY/lastZ hold
     * that sample's three axis values.
     */
    private long mLastUpdateTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private float mAnglex;
    private float mAngley;
    private float mPosition;
    /**
     * True from the moment showFloatMenu adds the menu window until a click or hideFloatMenu
     * removes it. While it is true, drags are ignored and the Handler swallows hide messages.
     */
    private boolean isMenuShow = false;
    private SharedPreferences mSharedPreferences;
    /**
     * Handler on the thread that builds the manager. SENSOR_SHAKE clears isSendMessage, forces the
     * left side and asks GameSDK to show the float button, then also reaches the base
     * Handler.handleMessage. Other codes, such as FLOATBALL_SHOW_WHAT, go only to the base
     * handling.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SENSOR_SHAKE: {
                    isSendMessage = false;
                    isLeft = true;
                    GameSDK.getInstance().showFloatButton(mContext);
                    break;
                }
                // While the menu is open the delayed hide message is consumed here; otherwise it
                // falls through to the default handling.
                case FloatWindowConstants.MSGWHAT.FLOATBALL_HIDE_WHAT: {
                    if (isMenuShow) {
                        return;
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 摇晃检测
     */
    private float timestamp = 0;
    private float angle[] = new float[3];
    private boolean isSendMessage = false;
    private boolean isSendMessageSecond = false;
    /**
     * 传感器
     */
    private Sensor sensor;
    private int shakeThreshold = 1000;
    private int count = 0;
    static final int COUNTS = 2;
    static final long DURATION = 100;
    long[] mHits = new long[COUNTS];
    /**
     * 声明传感器感应器
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A sample without a sensor shows a toast and is dropped.
            if (event.sensor == null) {
                Toast.makeText(mContext, "没有此传感器", Toast.LENGTH_SHORT).show();
                return;
            }
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Samples are throttled to one per UPDATE_INTERVAL (100 ms). An early sample returns
            // before the stored axes change, so the next delta spans the whole interval. On the
            // first sample mLastUpdateTime is 0, so the interval is the full epoch time, the speed
            // is near zero, and the sample only seeds lastX to lastZ.
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - mLastUpdateTime;
            if (timeInterval < UPDATE_INTERVAL) {
                return;
            }
            mLastUpdateTime = currentUpdateTime;

            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            // Speed is the length of the axis change divided by the elapsed milliseconds, times
            // 10000. For example, a change of (3,4,0) over 100 ms gives 5/100×10000 = 500, which
            // is below 5000, while a change of length 50 over 100 ms gives exactly 5000 and counts
            // as a shake.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

            // A shake vibrates for 200 ms and posts SENSOR_SHAKE, so the show request runs in the
            // Handler rather than inside the sensor callback.
            if (speed >= 5000) {
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                android.os.Message msg = new Message();
                msg.what = SENSOR_SHAKE;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException here.
     * init then reads the preferences and builds the ball.
     */
    public FloatBallManager(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    /**
     * Adds a FloatBallHideLayout strip at the bottom of the screen only while mRocketLauncher is
     * null. Its layout params are rebuilt when they are missing or when their width no longer
     * equals the current screen width, for example after the screen rotates.
     */
    private void createLauncher() {
        mContext.getParent();
        this.windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        if (mRocketLauncher == null) {
            mRocketLauncher = new FloatBallHideLayout(this.mContext);
            if (mRocketLayoutParams == null) {
                createRocketLayoutParams();
            } else if (ResourceUtil.getWidth(this.mContext) != mRocketLayoutParams.width) {
                createRocketLayoutParams();
            }
            windowManager.addView(mRocketLauncher, mRocketLayoutParams);
        }
    }

    /**
     * The strip's x centres a FloatBallHideLayout.width area: on a 1080 px screen with a width of
     * 200 it is 540 − 100 = 440. y puts the strip's top FloatBallHideLayout.height above the
     * bottom edge, and the window width is the full screen width.
     */
    private void createRocketLayoutParams() {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        mRocketLayoutParams = new WindowManager.LayoutParams();
        mRocketLayoutParams.x = screenWidth / 2 - FloatBallHideLayout.width / 2;
        mRocketLayoutParams.y = screenHeight - FloatBallHideLayout.height;
        mRocketLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mRocketLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mRocketLayoutParams.format = PixelFormat.RGBA_8888;
        mRocketLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mRocketLayoutParams.width = ResourceUtil.getWidth(mContext);
        mRocketLayoutParams.height = FloatBallHideLayout.height;
    }

    /**
     * Reads the side (left by default) and the y position (0.1f by default) under the keys that
     * savePosition writes.
     */
    private void getFloatBallConfig() {
        isLeft = mSharedPreferences.getBoolean("align", true);
        mPosition = mSharedPreferences.getFloat("position", 0.1f);
    }

    /**
     * Takes the top of the ball window's visible display frame as the status bar height, so raw y
     * minus this value is y below the status bar.
     */
    private float getStatusBarHeight() {
        Rect rect = new Rect();
        floatBall.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * The preferences are loaded before FloatBall is built because the ball's constructor takes
     * the saved side.
     */
    private void init() {
        mSharedPreferences = mContext.getSharedPreferences(FloatWindowConstants.PREFS_FILE, Context.MODE_PRIVATE);
        getFloatBallConfig();
        floatBall = new FloatBall(mContext, isLeft);
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        floatBall.setOnTouchListener(onTouchListener);
        floatBall.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are ignored while the ball is hidden at the side. Closing the menu
                // removes its window and restarts the 2 s hide timer.
                if (!isHidden) {
                    if (isMenuShow) {
                        isMenuShow = false;
                        Log.e(TAG, "FloatBallManager click floatball hide FloatMenu");
                        if (floatMenu != null) {
                            windowManager.removeView(floatMenu);
                            floatMenu.setVisibility(View.GONE);
                        }
                        floatBall.setDragState(false);
                        mHandler.sendEmptyMessageDelayed(FloatWindowConstants.MSGWHAT.FLOATBALL_HIDE_WHAT, 2000L);
                    } else {
                        Log.e(TAG, "FloatBallManager click floatball show FloatMenu");
                        showFloatMenu();
                    }
                }
            }
        });
        // Params for adding this manager view itself in sendAnimMsg. The view is centred, wraps
        // its content and is neither focusable nor touchable, so it never takes input from the
        // game.
        wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.TRANSPARENT;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        wmParams.gravity = Gravity.CENTER;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns false for down, move and a tap release, so the view's own touch handling still runs
     * and a tap reaches the click listener. It returns true only when a drag is released, which
     * consumes the event so no click fires.
     */
    OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isPressed = true;
                    Log.e(TAG, "FloatBallManager onTouch ACTION_DOWN ");
                    isUp = false;
                    if (isHidden) {
                        Log.e(TAG, "FloatBallManager onTouch isHidden ");
                    }
                    mHandler.sendEmptyMessage(FloatWindowConstants.MSGWHAT.FLOATBALL_SHOW_WHAT);
                    xInView = event.getX();
                    yInView = event.getY();
                    startX = event.getRawX();
                    startY = event.getRawY();
                    // Both y values are raw y minus the status bar height.
                    yDownInScreen = event.getRawY() - getStatusBarHeight();
                    tempX = event.getRawX();
                    tempY = event.getRawY();
                    yInScreen = event.getRawY() - getStatusBarHeight();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    isUp = false;
                    // While the menu is closed, the step since the previous event is added to the
                    // ball's params. For example, a down at raw (100,500) followed by a move to
                    // (130,480) adds 30 to x and −20 to y. The compound += narrows each float step
                    // to int.
                    if (!isMenuShow) {

                        Log.e(TAG, "FloatBallManager onTouch ACTION_MOVE ");
                        float dx = event.getRawX() - startX;
                        float dy = event.getRawY() - startY;
                        floatBallParams.x += dx;
                        floatBallParams.y += dy;
                        floatBall.setDragState(true);
                        windowManager.updateViewLayout(floatBall, floatBallParams);
                        startX = event.getRawX();
                        startY = event.getRawY();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    isUp = true;
                    isPressed = false;
                    boolean isChange = false;
                    // A release on the left half snaps x to 0. Otherwise x becomes screen width
                    // minus ball width: on a 1080 px screen with a 150 px ball, a release at raw x
                    // 700 gives x = 930 and the right side. isChange records a side switch so the
                    // ball redraws its read-state image only then.
                    if (!isMenuShow) {
                        Log.e(TAG, "FloatBallManager onTouch ACTION_UP isMenuShow");
                        float mTouchX = 0;
                        float xInScreen = event.getRawX();
                        // This local variable shadows the field and holds raw y without the status
                        // bar offset, and savePosition stores this raw value.
                        float yInScreen = event.getRawY();
                        //根据抬起位置贴靠屏幕左边或右边
                        if (xInScreen < getScreenWidth() / 2) {
                            isChange = !isLeft;
                            isLeft = true;
                        } else {
                            mTouchX = getScreenWidth() - floatBall.width;
                            isChange = isLeft;
                            isLeft = false;

                        }
                        Log.e(TAG, "FloatBallManager onTouch ACTION_UP " + isLeft);
                        if (isChange) {
                            floatBall.setMsgReadState(floatBall.getIfRead(), isLeft);
                        }
                        floatBallParams.x = (int) mTouchX;
                        windowManager.updateViewLayout(floatBall, floatBallParams);
                        savePosition(yInScreen);
                        // The release counts as a drag when it lies more than 10 px from the down
                        // point on either axis. For example, a down at (100,500) and an up at
                        // (105,508) is still a tap.
                        if (Math.abs(xInScreen - tempX) > 10 || Math.abs(yInScreen - tempY) > 10) {
                            Log.e(TAG, "=============");
                            //触发拖拽事件
                            floatBall.setClickState(false, isLeft);
                            return true;
                        } else {
                            //触发点击事件
                            floatBall.setClickState(true, isLeft);
                            Log.e(TAG, "-----------------------");
                        }
                    }
                }
            }
            // Also reached for a release while the menu is open, which is left for the click
            // listener.
            return false;
        }

    };

    /**
     * Writes the keys that getFloatBallConfig reads. apply() writes to disk asynchronously.
     */
    private void savePosition(float lastY) {
        SharedPreferences sp = mContext.getSharedPreferences(FloatWindowConstants.PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat("position", lastY);
        edit.putBoolean("align", isLeft);
        edit.apply();
    }

    /**
     * A new FloatMenu is built each time and measured without limits to size its window.
     * floatMenuParams is created only once, so its width and height come from the first
     * measurement.
     */
    private void showFloatMenu() {
        if (!isMenuShow) {

            if (isHidden) {
                mHandler.sendEmptyMessage(FloatWindowConstants.MSGWHAT.FLOATBALL_SHOW_WHAT);
            }
            isMenuShow = true;
            Log.e("ssssss", "left=" + isLeft);
            Log.e("ssssss", "isup=" + isUp);
            floatMenu = new FloatMenu(mContext, floatBall.getIfRead());


            if (isLeft) {
                floatMenu.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "solvizo_floatwindow_menu_bg_left"));
            } else {
                floatMenu.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "solvizo_floatwindow_menu_bg_right"));
            }

            int widthSpecSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpecSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            floatMenu.measure(widthSpecSize, heightSpecSize);
            int height = floatMenu.getMeasuredHeight();
            int width = floatMenu.getMeasuredWidth();
            if (floatMenuParams == null) {
                floatMenuParams = new WindowManager.LayoutParams();
                floatMenuParams.width = width;
                floatMenuParams.height = height;
                floatMenuParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                floatMenuParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                floatMenuParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                floatMenuParams.format = PixelFormat.RGBA_8888;

            }
            // On the left side the menu starts just right of the ball. On the right side its right
            // edge meets the ball's left edge: ball x 930 with a 400 px menu gives 530. Both
            // windows use LEFT|CENTER_VERTICAL gravity, so copying y lines them up vertically.
            if (isLeft) {
                floatMenuParams.x = floatBall.width;
                floatMenuParams.windowAnimations = ResourceUtil.getStyleId(mContext, "MenuLeftIn");
            } else {
                floatMenuParams.x = floatBallParams.x - width;
                floatMenuParams.windowAnimations = ResourceUtil.getStyleId(mContext, "MenuRightIn");
            }
            floatMenuParams.y = floatBallParams.y;
            windowManager.addView(floatMenu, floatMenuParams);
        }
    }

    @SuppressLint("NewApi")
    public int getScreenWidth() {
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    @SuppressLint("NewApi")
    public int getScreenHeight() {
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    /**
     * Makes the ball and menu GONE but leaves them attached to the window manager, so
     * showFloatBall can bring them back through visibility alone. isMenuShow is only set after
     * showFloatMenu has created floatMenu.
     */
    public void hideFloatBall() {
        Log.e(TAG, Thread.currentThread() + "FloatBallManager hideFloatBall");
        if (isMenuShow) {
            Log.e(TAG, Thread.currentThread() + "FloatBallManager hideFloatBall isMenuShow");
            floatMenu.setVisibility(View.GONE);
        }
        if (floatBall != null && isBallShow) {
            Log.e(TAG, Thread.currentThread() + "FloatBallManager hideFloatBall isBallShow");
            floatBall.setVisibility(View.GONE);
            if (floatMenu != null) {
                floatMenu.setVisibility(View.GONE);
            }
            floatBall.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * The menu window is removed only while isMenuShow is true, because removing a view that is
     * not attached throws. The ball then leaves its drag state and the 2 s hide message is queued.
     */
    public void hideFloatMenu() {
        Log.e(TAG, "FloatBallManager hideFloatMenu");
        if (floatMenu != null) {
            if (isMenuShow) {
                windowManager.removeView(floatMenu);
            }
            floatMenu.setVisibility(GONE);
            isMenuShow = false;
        }
        floatBall.setDragState(false);
        mHandler.sendEmptyMessageDelayed(FloatWindowConstants.MSGWHAT.FLOATBALL_HIDE_WHAT, 2000L);
    }

    /**
     * Tracks whether this manager view is currently added to the window manager.
     */
    private boolean isAddView;

    /**
     * Re-adds this view, removing it first if already added. Removing a pending hide message and
     * re-sending it restarts the 2 s timer, so at most one comes from here. Window manager
     * failures are caught and printed.
     */
    public void sendAnimMsg() {
        try {
            if (isAddView) {
                windowManager.removeView(this);
                mHandler.removeMessages(FloatWindowConstants.MSGWHAT.FLOATBALL_HIDE_WHAT);
                isAddView = false;
            }
            if (!isHidden) {
                mHandler.sendEmptyMessageDelayed(FloatWindowConstants.MSGWHAT.FLOATBALL_HIDE_WHAT, 2000L);
            }
            isAddView = true;
            windowManager.addView(this, wmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否已读状态，更新floatball和floatmenu
     */
    public void setIfRead(boolean ifRead) {
        // Only updates images while the ball window has been added.
        if (floatBall != null && isBallShow) {
            floatBall.setMsgReadState(ifRead, isLeft);
            if (floatMenu != null) {
                floatMenu.changeImageState(ifRead);
            }
        }
    }

    /**
     * 获取当前floatball中的已读状态
     */
    public boolean getIfRead() {
        // With no ball, the state is reported as read.
        if (floatBall == null) {
            return true;
        } else {
            return floatBall.getIfRead();
        }
    }


    private WindowManager.LayoutParams mRocketLayoutParams;
    private FloatBallHideLayout mRocketLauncher;
    /**
     * The host Activity, which supplies the window token, system services and preferences.
     */
    Activity mContext;

    /**
     * floatBallParams is created on the first call and reused afterwards, so the ball keeps its
     * position across later calls. The token comes from the Activity's decor view, and
     * getWindowToken returns null until that view is attached.
     */
    public void showFloatBall() {
        Log.e(TAG, Thread.currentThread() + "FloatBallManager showFloatBall");
        if (floatBallParams == null) {
            floatBallParams = new WindowManager.LayoutParams();
            floatBallParams.format = PixelFormat.RGBA_8888;
            floatBallParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            floatBallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            floatBallParams.token = mContext.getWindow().getDecorView().getWindowToken();
            floatBallParams.width = floatBall.width;
            floatBallParams.height = floatBall.height;
            floatBallParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            floatBallParams.format = PixelFormat.RGBA_8888;
            // x starts at the saved edge. y keeps its default 0, which is the vertical middle
            // under CENTER_VERTICAL gravity.
            if (isLeft) {
                floatBallParams.x = 0;
            } else {
                floatBallParams.x = getScreenWidth() - floatBall.width;
            }
        }
        // The first call adds the ball window, sets isBallShow, then sendAnimMsg attaches this
        // manager view and starts the hide timer.
        if (floatBall != null && !isBallShow) {
            windowManager.addView(floatBall, floatBallParams);
            isBallShow = true;
            sendAnimMsg();
        }
        // After hideFloatBall, a call restores visibility and closes the menu through
        // hideFloatMenu, which also restarts the hide timer.
        if (isBallShow && floatBall != null && floatBall.getVisibility() == View.GONE) {
            floatBall.clearAnimation();
            floatBall.setVisibility(View.VISIBLE);
            hideFloatMenu();
        }
    }

    /**
     * Builds v's screen rectangle: getDrawingRect gives its size offset by scroll, left and top
     * are replaced by the screen location, and right and bottom are shifted by it. For example, an
     * unscrolled 100×100 view at (50,200) gives (50,200,150,300), which contains (120,250). The
     * Rect is reused between calls.
     */
    private boolean isInChangeImageZone(View v, int rawX, int rawY) {
        if (mChangeImageBackgroundRect == null) {
            mChangeImageBackgroundRect = new Rect();
        }

        v.getDrawingRect(mChangeImageBackgroundRect);
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);
        mChangeImageBackgroundRect.left = locations[0];
        mChangeImageBackgroundRect.top = locations[1];
        mChangeImageBackgroundRect.right += locations[0];
        mChangeImageBackgroundRect.bottom += locations[1];
        return mChangeImageBackgroundRect.contains(rawX, rawY);
    }

    private Rect mChangeImageBackgroundRect = null;

    /**
     * Requires all four coordinates to be non-zero. It then tests whether the ball's x is at or
     * beyond the strip's x and the ball's y lies from 90 px above the strip's y up to the strip's
     * bottom. For example, with a strip y of 1700 and a height of 200, a ball y of 1650 passes and
     * 1600 fails.
     */
    private boolean isReadyToHint() {
        if (floatBallParams.x != 0 && mRocketLayoutParams.x != 0
                && floatBallParams.y != 0 && mRocketLayoutParams.y != 0) {
            Log.e(TAG, "floatBallParams.x=" + Math.abs(floatBallParams.x));
            Log.e(TAG, "mRocketLayoutParams.x=" + Math.abs(mRocketLayoutParams.x));
            Log.e(TAG, "mRocketLayoutParams.x+width=" + (Math.abs(mRocketLayoutParams.x) - Math.abs(FloatBallHideLayout.width)));
            Log.e(TAG, "floatBallParams.y=" + Math.abs(floatBallParams.y));
            Log.e(TAG, "mRocketLayoutParams.y=" + Math.abs(mRocketLayoutParams.y));
            Log.e(TAG, "mRocketLayoutParams.y+height=" + (Math.abs(mRocketLayoutParams.y) - Math.abs(FloatBallHideLayout.height)));
            Log.e(TAG, "floatball height=" + Math.abs(FloatBallHideLayout.height));
            Log.e(TAG, "floatball height2=" + Math.abs(ResourceUtil.dip2px(mContext, 120)));
            if (floatBallParams.x >= mRocketLayoutParams.x
                    && mRocketLayoutParams.x < (mRocketLayoutParams.x + FloatBallHideLayout.width)
                    && floatBallParams.y >= mRocketLayoutParams.y - 90
                    && floatBallParams.y < (mRocketLayoutParams.y + FloatBallHideLayout.height)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vibrates for 100 ms, clears the drag fields, sets the y field to half the screen height,
     * moves the ball to (0,0), which is the left edge at the vertical middle, hides it and removes
     * the strip.
     */
    private void launchRocket() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        tempX = 0;
        xInView = 0;
        yInScreen = ResourceUtil.getHeight(mContext) / 2;
        yInView = 0;
        updateViewPosition();
        hideFloatBall();
        removeLauncher();
        Log.e(TAG, "11111111111111111111111111111111");
    }

    /**
     * Acts only when the strip is attached, and nulls it so createLauncher builds a fresh one next
     * time.
     */
    private void removeLauncher() {
        if (mRocketLauncher != null && mRocketLauncher.getParent() != null) {
            windowManager.removeView(mRocketLauncher);
            mRocketLauncher = null;
        }
    }

    /**
     * The strip is shown while a finger is pressed and removed otherwise.
     */
    private void updateViewStatus() {
        if (isPressed) {
            createLauncher();
        } else {
            removeLauncher();
        }
    }

    /**
     * Restores LEFT|CENTER_VERTICAL gravity and puts the ball at offset (0,0), which is the left
     * edge at mid-height.
     */
    private void updateViewPosition() {
        floatBallParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels; // 屏幕高度（像素）
        floatBallParams.x = 0;
        floatBallParams.y = 0;
        windowManager.updateViewLayout(floatBall, floatBallParams);
    }


}
