/*
 * Holds one saved login account, with name, password, an account flag and a last-login flag, which
 * UserDao maps to and from table rows.
 */
package com.calvera.sdk.bean;

public class UserBean {
	
	public String userName;
	public String pwd;
	public int accountFlag = 3;
	public String lastLoginFlag;
	
	public UserBean(){};
	
	/**
	 * Sets the last-login flag to "1", so the account counts as the latest one logged in.
	 */
	public UserBean(String userName,String pwd,int accountFlag){
		this.userName = userName;
		this.pwd = pwd;
		this.lastLoginFlag = "1";
		this.accountFlag = accountFlag;
	}
	
	public UserBean(String userName,String pwd,int accountFlag,String lastLoginFlag){
		this.userName = userName;
		this.pwd = pwd;
		this.accountFlag = accountFlag;
		this.lastLoginFlag = lastLoginFlag;
	}


}
