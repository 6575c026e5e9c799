/*
 * Feeds a list of account strings to a list view and shows a choice image on at most one row. A
 * caller passes a row index to itemOnclickCallBack, which stores it, asks the view to redraw and
 * returns that row's text. getView then compares each row's position with the stored index to show
 * or hide the image.
 */
package com.calvera.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;

import java.util.ArrayList;

/**
 *
 * 类名: AccountChooseAdapter
 */
public class AccountChooseAdapter extends BaseAdapter{
	private ArrayList<String> list = new ArrayList<String>();
	private Context context = null;
	private TextView fy_account;
	private ImageView fy_choose_img;
	/**
	 * Position of the row whose image is shown; -1 matches no position, so no row is marked until
	 * itemOnclickCallBack runs.
	 */
	private int index = -1;
	
	public AccountChooseAdapter(Context context,ArrayList<String> list){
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
		final String account = list.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh row is inflated on every call and convertView is never reused, so the two widget
		// fields only hold the widgets of the most recently built row.
		View view = inflater.inflate(ResourceUtil.getLayoutId(context, "solvizo_ly_account_item"), null);
		fy_account = (TextView) view.findViewById(ResourceUtil.getId(context, "fy_account"));
		fy_choose_img = (ImageView) view.findViewById(ResourceUtil.getId(context, "fy_choose_img"));
		fy_account.setText(account);
		if(index==position){
			fy_choose_img.setVisibility(View.VISIBLE);
		}else {
			fy_choose_img.setVisibility(View.GONE);
		}
		return view;
	}

	
	/**
	 * 标记选中的账号并刷新列表，返回该账号
	 */
	public String itemOnclickCallBack(int index) {
		// An index outside 0..size-1 is stored and the redraw requested before list.get throws on
		// the return line.
		this.index = index;
		notifyDataSetChanged();
		return list.get(index);
	}

	
}
