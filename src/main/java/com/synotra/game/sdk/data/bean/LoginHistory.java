/*
 * Holds one saved login: uid, account, password, an extra value, game name and last login time as
 * text, plus an optional numeric history id. Values come in through either constructor or the
 * setters and go out through the getters, all without checks.
 */
package com.synotra.game.sdk.data.bean;

/*
 * 登录账号历史记录
 * */
public class LoginHistory {
	
	private String uid;
	
	/**
	 * An Integer rather than an int, so it stays null when the object is built with the
	 * no-argument or the six-argument constructor.
	 */
	private Integer historyId;
	
	private String account;
	
	private String password;
	
	private String extra;
	
	private String gameName;
	
	/**
	 * 最后一次登录时间
	 */
	private String lastLoginTime;
		
	
	public LoginHistory(){}
	
	
	public LoginHistory(Integer historyId, String uid, String account,
			String password, String extra, String gamename,
			String lastLoginTime) {
		this.uid=uid;
		this.historyId = historyId;
		this.account = account;
		this.password = password;
		this.extra = extra;
		this.gameName = gamename;
		this.lastLoginTime = lastLoginTime;
	}
	/**
	 * Same as the seven-argument constructor but without a history id, which therefore stays null.
	 */
	public LoginHistory(String uid,String account,
			String password, String extra, String gamename,
			String lastLoginTime) {
		this.uid=uid;
		this.account = account;
		this.password = password;
		this.extra = extra;
		this.gameName = gamename;
		this.lastLoginTime = lastLoginTime;
	}

	public String getAccount() {
		return account;
	}
	public String getGameName() {
		return gameName;
	}
	public Integer getHistoryId() {
		return historyId;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	/**
	 * getP2 and setP2 read and write the extra field; no accessor carries the field's own name.
	 */
	public String getP2() {
		return extra;
	}
	
	public String getPassword() {
		return password;
	}
	public String getUid() {
		return uid;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setGameName(String gamename) {
		this.gameName = gamename;
	}
	public void setHistoryId(Integer historyId) {
		this.historyId = historyId;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}	
	public void setP2(String p2) {
		this.extra = p2;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	@Override
	public String toString() {
		// Leaves out uid and labels the extra field as p2, matching its accessor names.
		return "LoginHistory [historyId=" + historyId + ", account=" + account
				+ ", password=" + password + ", p2=" + extra + ", gameName=" + gameName
				+ ", lastLoginTime=" + lastLoginTime + "]";
	}
	
}
