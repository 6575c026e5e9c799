/*
 * Lists saved accounts stored as maps, each row showing the "account" text and an icon picked from
 * "accountFlag". Tapping the text posts a message with what=1 and the row position under
 * "selIndex" to the shared Handler. Tapping the delete image opens a DeleteNameDailog that gets
 * the same list, Handler and position. The adapter keeps the caller's list by reference, so
 * changes made to that list elsewhere appear on the next redraw.
 */
package com.calvera.sdk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.dialog.DeleteNameDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OptionsAdapter extends BaseAdapter{

	private ArrayList<Map<String,String>> list = new ArrayList<Map<String,String>>();
	private Activity activity = null;
	private Handler handler;
	public OptionsAdapter(Activity activity,Handler handler,ArrayList<Map<String,String>> list){
		this.activity = activity;
		this.handler=handler;
		this.list = list;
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

	
	/**
	 * Returns a new empty map when the list field is null, otherwise the map at position, which
	 * throws if position is out of range.
	 */
	public Map<String,String> getText(int position) {	
		return list == null ? new HashMap<String,String>() : list.get(position);
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;

			
			// Rows are recycled: a layout is inflated only when convertView is null, and its
			// widgets are kept in a ViewHolder tag so later calls skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				//得到各个控件的对象
				
				convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "solvizo_ly_item_option"), null);
				holder.textView = (TextView) convertView.findViewById(ResourceUtil.getId(activity, "item_text"));
				
				holder.imageView = (ImageView) convertView.findViewById(ResourceUtil.getId(activity, "delImage"));
			holder.icon= (ImageView) convertView.findViewById(ResourceUtil.getId(activity, "icon"));
				convertView.setTag(holder);
				
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		    
			String accountType=list.get(position).get("accountFlag");//账号类型
			// Icon choice: flag "1" gives the phone drawable, "2" the tourist drawable, and any
			// other value, for example "0", keeps the general drawable.
			String type="solvizo_general_account";
			if (accountType.equals("1")) {
				type="solvizo_phone_account"; 
			}else if (accountType.equals("2")) {
				type="solvizo_tourist_account";
			}
			holder.textView.setText(list.get(position).get("account"));  //设置选项显示文本
			holder.icon.setBackground(activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, type)));
			
			// Listeners are set on every call, not only when the row is inflated, because a
			// recycled row must report its current position rather than the one it was first built
			// for.
			holder.textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The receiver reads the row index back from the Bundle key selIndex, and the
					// what value of 1 tells this message apart from others sent to the same
					// Handler.
					Message msg=new Message();
					Bundle b=new Bundle();
					b.putInt("selIndex", position);
					msg.setData(b);
					msg.what=1;
					handler.sendMessage(msg);
					
				}
			});
		
				
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DeleteNameDailog deleteNameDailog= new DeleteNameDailog(activity,list,handler,position);
						deleteNameDailog.show();
					}
				});
				
			
			return convertView;
		}
	
	
}
