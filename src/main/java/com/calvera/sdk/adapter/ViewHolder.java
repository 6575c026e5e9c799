/*
 * Caches one option row's widgets so recycled rows skip view lookups.
 */
package com.calvera.sdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类名: ViewHolder
 */
class ViewHolder {
	ImageView imageView;
	TextView textView;
	ImageView icon;
	
	
}
