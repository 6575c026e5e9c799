/*
 * Backs a list view with the strings of the list it is given. Each string becomes one row built
 * from the "solvizo_small_account_add_item" layout, and a row's id is its position.
 */
package com.calvera.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;

import java.util.ArrayList;

/**
 *
 * 类名: SmallAccountAdapter
 */
public class SmallAccountAdapter extends BaseAdapter{
	private ArrayList<String> list = new ArrayList<String>();
	private Context context = null;

	/**
	 * The caller's list is stored as given, not copied. Later changes to it show in getCount and
	 * getView, though a list view only redraws after notifyDataSetChanged.
	 */
	public SmallAccountAdapter(Context context,ArrayList<String> list){
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call from the layout named through ResourceUtil, and its
		// "item_smallaccount_text" view gets the string at this position.
		View view = inflater.inflate(ResourceUtil.getLayoutId(context, "solvizo_small_account_add_item"), null);
		TextView text = (TextView) view.findViewById(ResourceUtil.getId(context, "item_smallaccount_text"));
		text.setText(list.get(position));
		return view;
	}
}
