package com.quicksdk.apiadapter.heihei;

class ActivityAdapter$AdapterHolder {
	static ActivityAdapter instance;
	static {
	// Built once, when the holder class is first loaded by getInstance.
	instance =  new ActivityAdapter();}
	private ActivityAdapter$AdapterHolder() {}
}
