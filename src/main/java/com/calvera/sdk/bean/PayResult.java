/*
 * Holds the outcome of a payment as an int result code plus product name, product ID and extension
 * strings, each set and read through plain accessors with no checks.
 */
package com.calvera.sdk.bean;

/**
 * 类名: PayResult
 */
public class PayResult {
	/**
	 * Reads 0 until setResultCode is called.
	 */
	private int resultCode;
	private String productName;
	private String extension;
	private String productID;
	public String getExtension() {
		return extension;
	}
	public String getProductID() {
		return productID;
	}
	public String getProductName() {
		return productName;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	
}
