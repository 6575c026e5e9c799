package com.quicksdk.apiadapter.heihei;

class ExtendAdapter$AdapterHolder {
	static ExtendAdapter instance;
	static {
	// Built once, when the holder class is first loaded by getInstance.
	instance =  new ExtendAdapter();}
	private ExtendAdapter$AdapterHolder() {}
}
