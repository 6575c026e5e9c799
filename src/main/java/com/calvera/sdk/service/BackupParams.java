/*
 * Static, process-wide fields holding one payment's amount, order id, payment method and currency
 * type.
 */
package com.calvera.sdk.service;

public class BackupParams {

	public static float currencyAmount;
	
	/**
	 * 订单号
	 */
	public static String transactionId;
	
	/**
	 * 支付方式
	 */
	public static String paymentType;
	
	/**
	 * 货币类型(CNY)
	 */
	public static String currencyType="CNY";

}
