/*
 * Makes a ConfigData button parcelable. writeToParcel writes id through toolbar in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.calvera.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名: Navibutton
 */
public class Navibutton extends ConfigData implements Parcelable{

	public Navibutton(String id, String pid, String name, String action, String src, String type, String auth,
					  String url, String pos, String toolbar, String hide){
		super(id, pid, name, action, src, type, auth, url, pos, toolbar, hide);
	}
	public Navibutton(){}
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
	 * The framework looks up this static CREATOR to rebuild Navibutton instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<Navibutton> CREATOR = new Creator<Navibutton>()
	{
		public Navibutton createFromParcel(Parcel in) {
			return new Navibutton(in);
		}
		public Navibutton[] newArray(int size) {
			return new Navibutton[size];
		}
	};
	/**
	 * Each field must be read in exactly the order writeToParcel wrote it, or every later value
	 * lands in the wrong field.
	 */
	public Navibutton(Parcel in){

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
