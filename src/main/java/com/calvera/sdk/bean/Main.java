/*
 * A menu entry built from ConfigData's inherited string fields plus a list of navigation buttons,
 * which can be passed in a Parcel. Writing and reading use one fixed order: eleven strings, then
 * the typed button list.
 */
package com.calvera.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单按钮
 * 类名: Main
 */
public class Main extends ConfigData implements Parcelable{

	/**
	 * 页面顶部的导航按钮，没有时为空列表
	 */
	public List<Navibutton> navibuttons = new ArrayList<Navibutton>();

	public Main(String id, String pid, String name, String action, String src, String type, String auth,
				String url, String pos, String toolbar, String hide){
		super(id, pid, name, action, src, type, auth, url, pos, toolbar, hide);
	}
	public Main(){}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must stay the same as the Parcel constructor's reads; moving one field here
		// shifts every later value read back.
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
		dest.writeString(hide);
		dest.writeTypedList(navibuttons);
	}

	public static final Creator<Main> CREATOR = new Creator<Main>()
	{
		public Main createFromParcel(Parcel in) {
			return new Main(in);
		}
		public Main[] newArray(int size) {
			return new Main[size];
		}
	};
	public Main(Parcel in){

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
		hide = in.readString();
		// navibuttons is already an empty list from its field initializer before this body runs,
		// so readTypedList fills that list.
		in.readTypedList(navibuttons, Navibutton.CREATOR);
	}

}
