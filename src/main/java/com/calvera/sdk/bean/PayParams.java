/*
 * Holds the parameters of one purchase order as private fields, each with a getter and a setter:
 * app and order identity, amounts and currency, the product, the player's role and server, and
 * channel and pass-through strings. No setter checks or converts its argument, so int fields stay
 * 0, price stays 0.0 and strings stay null until set. Amounts are kept side by side: price as a
 * double, while ratio, coinNum and buyNum are ints that nothing in this class ties together.
 */
package com.calvera.sdk.bean;

public class PayParams {
	private String whoChannel;//区分sdk使用渠道的约定参数
	private String paymentType;// 支付类型
	private String aid; // 所属应用中的id
	private String appName; // 应用名称
	/**
	 * Its accessors keep the lowercase s after get and set: getsUid and setsUid.
	 */
	private String sUid; // 用户id
	private String orderID;// 订单号
	
	/**
	 * Defaults to 0 when unset; no code in this class divides by it or uses it to derive coinNum.
	 */
	private int ratio;//游戏币兑换比例
	private int coinNum;// 游戏币数量
	private int buyNum ;// 指订单中元宝的购买数量
	/**
	 * A double, so a value such as 0.1 is held in binary floating point and may not be exact.
	 */
	private double price;// 单位元
	private String unit;// 货币单位，如USD、KR等
	/**
	 * Held as text; nothing here parses it into a number.
	 */
	private String rate;// 汇率
	
	private String productId;// 支付的道具ID
	private String productName;// 游戏币或道具名称
	private String productDesc;	// 游戏币或道具描述
	private String productImageUrl; // 游戏币或道具的图片url
	
	/**
	 * An int, unlike the other role properties, so an unset level reads as 0.
	 */
	private int roleLevel; //角色等级
	private String roleId; // 角色ID
	private String roleName; //角色名称
	private String rolePartyName; // 角色所在帮派名称
	private String serverId; // 游戏服编号ID
	private String serverName; // 游戏服名称
	
	/**
	 * Kept as text, unlike roleLevel.
	 */
	private String vip;// vip等级
	private String payNotifyUrl; //支付成功后通知返回地址
	private String extension; // 透传参数
	
	/**
	 * Its accessors keep the lowercase s after get and set: getsAppChannelName and
	 * setsAppChannelName.
	 */
	private String sAppChannelName; // 渠道应用名称
	private String channelid;//渠道ID
	private String currencyName;//货币单位(游戏币名)
	private String appId;
	/**
	 * These two keep their underscores in the accessor names: getOrder_ctype, getCps_id and the
	 * matching setters.
	 */
	private String order_ctype;
	private String cps_id;
	
	public String getAid() {
		return aid;
	}
	public String getAppId() {
		return appId;
	}
	public String getAppName() {
		return appName;
	}
	
	public int getBuyNum() {
		return buyNum;
	}
	public String getChannelId() {
		return channelid;
	}
	public int getCoinNum() {
		return coinNum;
	}
	public String getCps_id() {
		return cps_id;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	public String getExtension() {
		return extension;
	}
	public String getOrderID() {
		return orderID;
	}
	public String getOrder_ctype() {
		return order_ctype;
	}
	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public double getPrice() {
		return price;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductImageUrl() {
		return productImageUrl;
	}
	public String getProductName() {
		return productName;
	}
	public String getRate() {
		return rate;
	}
	public int getRatio() {
		return ratio;
	}
	public String getRoleId() {
		return roleId;
	}
	
	
	public int getRoleLevel() {
		return roleLevel;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getRolePartyName() {
		return rolePartyName;
	}
	
	
	public String getServerId() {
		return serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public String getUnit() {
		return unit;
	}
	public String getVip() {
		return vip;
	}
	public String getWhoChannel() {
		return whoChannel;
	}
	public String getsAppChannelName() {
		return sAppChannelName;
	}
	public String getsUid() {
		return sUid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	public void setChannelId(String channelid) {
		this.channelid = channelid;
	}
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}
	public void setCps_id(String cps_id) {
		this.cps_id = cps_id;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setOrder_ctype(String order_ctype) {
		this.order_ctype = order_ctype;
	}
	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	
	
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setRolePartyName(String rolePartyName) {
		this.rolePartyName = rolePartyName;
	}
	
	
	
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public void setWhoChannel(String whoChannel) {
		this.whoChannel = whoChannel;
	}
	public void setsAppChannelName(String sAppChannelName) {
		this.sAppChannelName = sAppChannelName;
	}
	
	
	public void setsUid(String sUid) {
		this.sUid = sUid;
	}
	
	
	
}
