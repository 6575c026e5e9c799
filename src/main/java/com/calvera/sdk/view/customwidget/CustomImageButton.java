/*
 * Button that darkens its background while pressed and reports releases to a per-button listener.
 * Each instance installs the shared static touch listener in its constructor. That listener tints
 * on press, clears the tint on release or cancel, and always consumes the event.
 */
package com.calvera.sdk.view.customwidget;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class CustomImageButton extends Button {

	/**
	 * Each button's own listener, which VIEW_TOUCH_DARK runs on release.
	 */
	public CustomImageListener clickListener;

	/**
	 * Only the XML-style constructor exists, and it hooks up the shared touch handler.
	 */
	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.setOnTouchListener(VIEW_TOUCH_DARK);
	}

	public static final OnTouchListener VIEW_TOUCH_DARK = new OnTouchListener() {

		// In ColorMatrix's 4x5 layout, the -50 offsets lower red, green and blue by 50 and leave
		// alpha unchanged.
		public final float BT_SELECTED_DARK[] = new float[] { 1, 0, 0,
				0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };

		public boolean onTouch(View v, MotionEvent event) {
			
			// The tint is applied on press and cleared on release or cancel, and the listener runs
			// only on release.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((Button) v).getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED_DARK));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 清空点击效果
				((Button) v).getBackground().clearColorFilter();
				// The view must be a CustomImageButton, or this cast throws.
				CustomImageListener clickListener = ((CustomImageButton) v).clickListener;
				if(clickListener!=null){
					clickListener.setListener(v);
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				((Button) v).getBackground().clearColorFilter();
			}
			// Consuming every event means the standard click handling never runs, so clicks reach
			// callers only through setClickListener.
			return true;
		}
	};

	public interface CustomImageListener {
		/**
		 * 点击事件
		 */
		void setListener(View v);
	}

	public void setClickListener(CustomImageListener customImageListener) {
		clickListener = customImageListener;
	}
}
