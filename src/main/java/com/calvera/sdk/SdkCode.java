package com.calvera.sdk;

/**
 * 状态码
 * */
public class SdkCode {

	/** 登录成功 */

	public static final int CODE_LOGIN_SUCCESS = 1;

	/** 登录失败 */
	public static final int CODE_LOGIN_FAIL = 2;

	/** 取消登录 */
	public static final int CODE_LOGIN_CANCEL = 4;

	/** 支付开始 */
	public static final int CODE_PAY_START = 5;

	/** 支付失败 */
	public static final int CODE_PAY_FAIL = 6;

	/** 支付取消 */
	public static final int CODE_PAY_CANCEL = 8;

	/** 充值成功 */
	public static final int CODE_PAY_SUCCESS = 10;

	/** 初始化失败 */
	public static final int CODE_INIT_FAIL = 12;
	/** 初始化成功 */
	public static final int CODE_INIT_SUCCESS = 13;

	/** 调起注销失败 */
	public static final int CODE_LOGOUT_FAIL = 14;

	/** 注销成功 */
	public static final int CODE_LOGOUT_SUCCESS = 15;

	/** 切换账号失败 */
	public static final int CODE_CHANGE_ACCOUNT_FAIL = 16;


	/** 取消注册 */
	public static final int CODE_REGISTER_CANCEL = 18;


	/** 注册失败 */
	public static final int CODE_REGISTER_FAIL = 20;


	/** 注册成功 */
	public static final int CODE_REGISTER_SUCCESS = 22;



	/** 成年 */
	public static final int CODE_REALNAME_ADULT = 40;


	/** 未成年*/
	public static final int CODE_REALNAME_NOADULT = 41;

	/** 未实名 */
	public static final int CODE_NOREALNAME = 47;

	/** 不支持查询 */
	public static final int CODE_NOSUPPORT_QUERY = 48;



}
