/*
 * Holds one purchase request's order, server, role and product values, the type
 * IPlatformSdk.payPlatformSdk receives. Setters store values unchecked. Most string getters, and
 * getProductCount, replace an empty value with a fixed default on read and write that default back
 * into the field, so the object changes the first time it is read. The order number, money,
 * balance and exchange rate are returned exactly as stored.
 */
package com.synotra.game.sdk.platform;

/**
 * 支付信息
 * 
 */
public class PayData {

	private String boRanOrderNum;

	// *大区ID
	private String serverId;

	// *大区名称
	private String serverName;

	// *角色id（服务器上该角色的ID）
	private String roleId;

	// *角色名
	private String roleName;

	// *角色等级
	private String roleLevel;

	// *角色余额
	private float balance;

	// 角色vip等级
	private String roleVip;

	// 角色所在帮派名称
	private String partyName;

	// *支付金额
	private float money;

	// *商品名/内购道具名
	private String productName;

	// *商品描述/内购道具描述
	private String productDec;

	// *用户自定义信息
	private String extInfo;

	// *商品数量
	private int productCount;

	// *游戏中内购道具ID
	private String productId;

	// *货币名称，如元宝
	private String currencyName;

	// *货币兑换率：与游戏内道具的兑换比例
	private int exchangeRate;

	/**
	 * 是否为空
	 * @param property
	 * @return
	 */
	private boolean isEmpty(String property) {
		// Counts null, empty and whitespace-only text as empty; for example "  " is empty while "
		// a " is not.
		return property == null || property.trim().length() == 0;
	}

	public float getBalance() {
		return balance;
	}

	/**
	 * The order number gets no default and can come back null.
	 */
	public String getBoRanOrderNum() {
		return boRanOrderNum;
	}

	public String getCurrencyName() {
		if (isEmpty(currencyName)) {
			currencyName = "item";
		}
		return currencyName;
	}

	/**
	 * Returns 0 when never set, since, unlike most getters here, it applies no default.
	 */
	public int getExchangeRate() {
		return exchangeRate;
	}

	public String getExtInfo() {
		// Blank or null input becomes an empty string, so this getter never returns null.
		if (isEmpty(extInfo)) {
			extInfo = "";
		}
		return extInfo;
	}

	public float getMoney() {
		return money;
	}

	public String getPartyName() {
		if (isEmpty(partyName)) {
			partyName = "party";
		}
		return partyName;
	}

	public int getProductCount() {
		// Only zero is replaced by 1; negative counts pass through unchanged.
		if (productCount == 0) {
			productCount = 1;
		}
		return productCount;
	}

	public String getProductDec() {
		// Falls back to the raw productName field, not getProductName, so call order matters. With
		// productName null and productDec blank this returns null, but after a getProductName call
		// it returns no.
		if (productDec == null || productDec.trim().length() == 0) {
			productDec = productName;
		}
		return productDec;
	}

	public String getProductId() {
		// Product id, role id, role VIP and server id all fall back to the text 1.
		if (isEmpty(productId)) {
			productId = "1";
		}
		return productId;
	}

	public String getProductName() {
		if (isEmpty(productName)) {
			productName = "no";
		}
		return productName;
	}

	public String getRoleId() {
		if (isEmpty(roleId)) {
			roleId = "1";
		}
		return roleId;
	}

	public String getRoleLevel() {
		if (isEmpty(roleLevel)) {
			roleLevel = "0";
		}
		return roleLevel;
	}

	public String getRoleName() {
		if (isEmpty(roleName)) {
			roleName = "user";
		}
		return roleName;
	}

	public String getRoleVip() {
		if (isEmpty(roleVip)) {
			roleVip = "1";
		}
		return roleVip;
	}

	public String getServerId() {
		if (isEmpty(serverId)) {
			serverId = "1";
		}
		return serverId;
	}

	public String getServerName() {
		if (isEmpty(serverName)) {
			serverName = "nos";
		}
		return serverName;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public void setBoRanOrderNum(String boRanOrderNum) {
		this.boRanOrderNum = boRanOrderNum;
	}


	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setExchangeRate(int exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setProductDec(String productDec) {
		this.productDec = productDec;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleVip(String roleVip) {
		this.roleVip = roleVip;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	@Override
	public String toString() {
		// Reads the fields directly, so a default shows only after its getter has run. For
		// example, an unset roleName prints as null until getRoleName has returned user.
		return "PayData{" +
				"boRanOrderNum='" + boRanOrderNum + '\'' +
				", serverId='" + serverId + '\'' +
				", serverName='" + serverName + '\'' +
				", roleId='" + roleId + '\'' +
				", roleName='" + roleName + '\'' +
				", roleLevel='" + roleLevel + '\'' +
				", balance=" + balance +
				", roleVip='" + roleVip + '\'' +
				", partyName='" + partyName + '\'' +
				", money=" + money +
				", productName='" + productName + '\'' +
				", productDec='" + productDec + '\'' +
				", extInfo='" + extInfo + '\'' +
				", productCount=" + productCount +
				", productId='" + productId + '\'' +
				", currencyName='" + currencyName + '\'' +
				", exchangeRate=" + exchangeRate +
				'}';
	}
}
