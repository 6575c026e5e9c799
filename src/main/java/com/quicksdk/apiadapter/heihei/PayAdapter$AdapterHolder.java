package com.quicksdk.apiadapter.heihei;

class PayAdapter$AdapterHolder {
	static PayAdapter instance;
	static {
	// Built once, when the holder class is first loaded by getInstance.
	instance =  new PayAdapter();}
	private PayAdapter$AdapterHolder() {}
}
