/*
 * Builds StateListDrawable selectors that swap images for pressed or checked states, from
 * drawables, resource ids or bitmaps.
 */
package com.calvera.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ImageSelector {


	public static StateListDrawable floatButtonSelector(Context ctx,
			Drawable normal, Drawable pressed) {
		StateListDrawable bg = new StateListDrawable();

		// StateListDrawable uses the first state set that matches, so the specific state is added
		// first and the empty catch-all set last.
		bg.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, pressed);

		bg.addState(new int[] {}, normal);

		return bg;
	}

	/**
	 * Resource id -1 means "no image", and a null drawable is then stored for that state.
	 */
	public static StateListDrawable newSelector(Context ctx, int normal, int pressed) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal_d = null;
		if (normal != -1) {
			normal_d = ctx.getResources().getDrawable(normal);
		}
		Drawable pressed_d = null;
		if (pressed != -1) {
			pressed_d = ctx.getResources().getDrawable(pressed);
		}
		
		// The pressed image shows only when the view is pressed, enabled and checked all at once.
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled, 
				android.R.attr.state_checked
				}, pressed_d);

		bg.addState(new int[] {}, normal_d);

		return bg;
	}
	
	public static StateListDrawable newSelector(Context ctx, Bitmap normal, Bitmap pressed) {
		StateListDrawable bg = new StateListDrawable();

		// Wrapping the bitmaps with the context's Resources lets BitmapDrawable size them for the
		// screen density.
		Drawable d_n = new BitmapDrawable(ctx.getResources(), normal);
		Drawable d_p = new BitmapDrawable(ctx.getResources(), pressed);
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, d_p);

		bg.addState(new int[] {}, d_n);

		return bg;
	}
	
	public static StateListDrawable newSelector2(Context ctx, Drawable normal, Drawable pressed) {

		StateListDrawable bg = new StateListDrawable();

		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);

		bg.addState(new int[] {}, normal);

		return bg;
	}

	public static StateListDrawable radioSelector(Context ctx, int src, int checked) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal_d = null;
		if (src != -1) {
			normal_d = ctx.getResources().getDrawable(src);
		}
		Drawable checked_d = null;
		if (checked != -1) {
			checked_d = ctx.getResources().getDrawable(checked);
		}

		// Radio selectors react only to the checked state, with src as the fallback.
		bg.addState(new int[] { android.R.attr.state_checked}, checked_d);
		bg.addState(new int[] {}, normal_d);
		return bg;
	}

	public static StateListDrawable radioSelector(Context ctx, Bitmap src, Bitmap checked) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal_d = new BitmapDrawable(ctx.getResources(), src);
		Drawable checked_d = new BitmapDrawable(ctx.getResources(), checked);
		bg.addState(new int[] { android.R.attr.state_checked}, checked_d);
		bg.addState(new int[] {}, normal_d);
		return bg;
	}

	public static StateListDrawable radioSelectorDrawable(Context ctx, Drawable src, Drawable checked) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_checked}, checked);
		bg.addState(new int[] {}, src);
		return bg;
	}
 
}
