/*
 * Makes a ConfigData button parcelable. writeToParcel writes its strings in a fixed order ending
 * with hide, and the Parcel constructor, reached through CREATOR, reads the same strings back in
 * that order.
 */
package com.calvera.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Toolbar extends ConfigData implements Parcelable {


	public Toolbar(String id, String pid, String name, String action, String src, String type, String auth,
				   String url, String pos, String toolbar, String hide){
		super(id, pid, name, action, src, type, auth, url, pos, toolbar, hide);
	}
	public Toolbar(){}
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
		dest.writeString(url);
		dest.writeString(pos);
		dest.writeString(toolbar);
		dest.writeString(hide);
	}
	/**
	 * The framework reads this static CREATOR to rebuild Toolbar instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<Toolbar> CREATOR = new Creator<Toolbar>()
	{
		public Toolbar createFromParcel(Parcel in) {
			return new Toolbar(in);
		}
		public Toolbar[] newArray(int size) {
			return new Toolbar[size];
		}
	};
	/**
	 * Reads follow writeToParcel's order exactly, including hide last; changing one side alone
	 * shifts every later value.
	 */
	public Toolbar(Parcel in){

		id = in.readString();
		pid = in.readString();
		name = in.readString();
		action = in.readString();
		src = in.readString();
		type = in.readString();
		url = in.readString();
		pos = in.readString();
		toolbar = in.readString();
		hide=in.readString();

	}

}
