/*
 * Holds one configured button's properties as public string fields, which the menu parser fills
 * through the full constructor and the parcelable subclasses write and read.
 */
package com.calvera.sdk.bean;

/**
 * 配置文件数据的基类
 * 类名: ConfigData
 */
public class ConfigData {
	/**
	 * 按钮ID
	 */
	public String id;
	/**
	 * 父按钮ID
	 */
	public String pid;
	/**
	 * 按钮名称
	 */
	public String name;
	/**
	 * 按钮的行为
	 */
	public String action;
	/**
	 * 按钮的标识
	 */
	public String src;
	/**
	 * 按钮的类型
	 */
	public String type;
	/**
	 * 按钮对应的权限ID
	 */
	public String auth;
	/**
	 * 按钮对应的URL
	 */
	public String url;
	/**
	 * 按钮位置
	 */
	public String pos;
	/**
	 * 近他菜单
	 */
	public String toolbar;
	/**
	 * 隐藏时的行为
	 */
	public String hide;
	
	public ConfigData(){}
	/**
	 * Copies all eleven values as given, with no checks, so null or empty strings pass straight
	 * through to the fields.
	 */
	public ConfigData(String id, String pid, String name, String action,
			String src, String type, String auth, String url, String pos,
			String toolbar, String hide) {
		super();
		this.id = id;
		this.pid = pid;
		this.name = name;
		this.action = action;
		this.src = src;
		this.type = type;
		this.auth = auth;
		this.url = url;
		this.pos = pos;
		this.toolbar = toolbar;
		this.hide = hide;
	}
	
	
	
}
