/*
 * Draws a floating button in one of three looks: a side-specific clicked image, an active image
 * while dragged, or a silent image at rest, with an optional red dot on top. All bitmaps and their
 * rectangles are loaded once in the constructor. Callers switch looks through setClickState or
 * setDragState. Each of these clears the other flag and requests a redraw, so onDraw picks the
 * image from the flags alone.
 */
package com.calvera.sdk.view.floatbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.res.ResourceUtil;

public class FloatBall extends View {
    /**
     * Set in init from the active bitmap's pixel size; the source and destination rectangles for
     * the drag and rest images reuse these dimensions.
     */
    public int width, height;
    /**
     * Static, so one value is shared by every FloatBall instance; setMsgReadState writes it and
     * getIfRead reads it back.
     */
    static boolean ifRead = false; //消息是否被查看过

    private Bitmap fbActiveBitmap, fbSlientBitmap;
    /**
     * Both start at the origin with the active bitmap's size, so the active image draws at its
     * natural size in the view's top-left corner; the silent image is mapped through the same
     * rectangles.
     */
    private Rect mDestRect, mSrcRect;
    private Paint fbPaint;
    Context mContext;
    private Bitmap fbClickBitmap_left; // 点击后的bitmap
    private Bitmap fbClickBitmap_right; // 点击后的bitmap
    /**
     * Each click rectangle matches its own bitmap's size, so the left and right clicked images may
     * differ in size from each other and from the active image.
     */
    private Rect mClickRectRight;
    private Rect mClickRectLeft;
    private Rect mClickRect;
    private Rect mClickRect2;

    private final String TAG = "=====";
    boolean isClick; //是否是点击后的状态
    boolean isDrag = false; //是否是拖动后的状态

    /**
     * Chooses which clicked image onDraw uses and where the red dot goes; set at construction and
     * again on every setClickState call.
     */
    boolean isLeft;

    /**
     * Combined with the SDK's readMsgFlag, this decides whether onDraw paints the red dot.
     */
    boolean ifDrawRedPoint = true;//是否可以绘制小红点


    public FloatBall(Context context, boolean isLeft) {
        super(context);
        mContext = context;
        this.isLeft = isLeft;
        init();
    }

    /**
     * 控件初始化
     */
    private void init() {
        Log.e(TAG, "FloatBall init isLeft =" + isLeft);
        Log.e(TAG, "FloatBall init isClick=" + isClick);
        Log.e(TAG, "FloatBall init isDrag=" + isDrag);
        fbPaint = new Paint();
        // Decoded first because its size fixes width, height and the shared rectangles below.
        fbActiveBitmap = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(mContext, "solvizo_floatball_view_active"));
        width = fbActiveBitmap.getWidth();
        height = fbActiveBitmap.getHeight();
        mSrcRect = new Rect(0, 0, width, height);
        mDestRect = new Rect(0, 0, width, height);

        fbSlientBitmap = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(mContext, "solvizo_floatball_view_slient"));

        fbClickBitmap_right = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(mContext, "solvizo_floatball_click_right"));
        fbClickBitmap_left = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(mContext, "solvizo_floatball_click_left"));
        int rightWidth = fbClickBitmap_right.getWidth();
        int rightHeight = fbClickBitmap_right.getHeight();
        mClickRectRight = new Rect(0, 0, rightWidth, rightHeight);
        int leftWidth = fbClickBitmap_left.getWidth();
        int leftHeight = fbClickBitmap_left.getHeight();
        mClickRectLeft = new Rect(0, 0, leftWidth, leftHeight);
    }

    public boolean getIfRead() {
        return ifRead;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 判断点击状态
        if (isClick) {
            if (isLeft) {
                Log.e(TAG, "FloatBall onDraw  click left");
                // A null source rectangle draws the whole bitmap into a destination of its own
                // size, so it appears unscaled at the top-left.
                canvas.drawBitmap(fbClickBitmap_left, null, mClickRectLeft, fbPaint);
            } else {
                Log.e(TAG, "FloatBall onDraw click  right");
                canvas.drawBitmap(fbClickBitmap_right, null, mClickRectRight, fbPaint);
            }
        } else if (isDrag) {
            // 非点击状态----拖拽状态
            Log.e(TAG, "FloatBall onDraw drag  Active");
            canvas.drawBitmap(fbActiveBitmap, mSrcRect, mDestRect, fbPaint);
        } else {
            //非点击状态---静止状态
            Log.e(TAG, "FloatBall onDraw drag  Slient");
            canvas.drawBitmap(fbSlientBitmap, mSrcRect, mDestRect, fbPaint);
        }
        // The SDK flag is read on each draw, so a change to it only shows after the next
        // invalidate.
        if (GameSDK.getInstance().readMsgFlag && ifDrawRedPoint) {
            //绘制小红点
            Paint mPaint = new Paint();
            mPaint.setColor(Color.RED);
            if (isLeft) {
                // Left side puts a radius-10 pixel dot centered at (100, 10); the right side uses
                // (20, 15).
                canvas.drawCircle(100, 10, 10, mPaint);
            } else {
                canvas.drawCircle(20, 15, 10, mPaint);
            }
        }


    }

    /**
     * 设置是否点击状态状态
     */
    public void setClickState(boolean isClick, boolean isLeft) {
        Log.e(TAG, "FloatBall setClickState");
        this.isClick = isClick;
        this.isLeft = isLeft;
        // Clearing drag here leaves the clicked state as the only one set when isClick is true.
        isDrag = false;
        invalidate();
    }

    /**
     * 设置是否拖拽状态
     */
    public void setDragState(boolean isDrag) {
        Log.e(TAG, "FloatBall setDragState");
        this.isDrag = isDrag;
        // Clearing click lets the drag or silent branch of onDraw run.
        isClick = false;
        invalidate();
    }

    /**
     * 设置消息已查看
     */
    public void setMsgReadState(boolean ifRead, boolean ifDrawRedPoint) {
        Log.e(TAG, "FloatBall setMsgReadState");
        // Since ifRead is static, the new value is seen by every FloatBall instance.
        this.ifRead = ifRead;
        invalidate();
    }

}
