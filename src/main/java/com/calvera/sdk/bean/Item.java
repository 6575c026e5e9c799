/*
 * Carries ten string fields across Android parcels. writeToParcel writes the fields in declaration
 * order, and the Item(Parcel) constructor, which CREATOR invokes when unpacking, reads them back
 * in that same order.
 */
package com.calvera.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable{
	public String id;
	public String pid;
	public String name;
	public String action;
	public String src;
	public String type;
	public String auth;
	public String url;
	public String pos;
	public String toolbar;
	
	public Item(String id, String pid, String name, String action, String src, String type, String auth, String url, String pos, String toolbar){
		this.id = id;
		this.pid = pid;
		this.name = name;
		this.action = action;
		this.src = src;
		this.type = type;
		this.auth = auth;
		this.url = url;
		this.pos = pos;
		this.toolbar = toolbar;
	}
	public Item(){}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(pid);
		dest.writeString(name);
		dest.writeString(action);
		dest.writeString(src);
		dest.writeString(type);
		dest.writeString(auth);
		dest.writeString(url);
		dest.writeString(pos);
		dest.writeString(toolbar);
	}

	/**
	 * Parcelable needs this static field: the framework uses it to rebuild Item objects and arrays
	 * of them from a Parcel.
	 */
	public static final Creator<Item> CREATOR = new Creator<Item>() { 
	      public Item createFromParcel(Parcel in) { 
	        return new Item(in); 
	      } 
	      public Item[] newArray(int size) { 
	        return new Item[size]; 
	      } 
	    }; 
	    /**
	     * The read order must match writeToParcel exactly; swapping any two lines shifts every
	     * later value into the wrong field.
	     */
	    public Item(Parcel in){
			id = in.readString();
			pid = in.readString();
			name = in.readString();
			action = in.readString();
			src = in.readString();
			type = in.readString();
			auth = in.readString();
			url = in.readString();
			pos = in.readString();
			toolbar = in.readString();
		}
}
