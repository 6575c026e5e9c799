/*
 * Parses a configuration JSON object into one shared instance holding main and toolbar button
 * lists, plus static contact, version and icon strings. jsonParse reads the "main" and "toolbar"
 * sections through parse, which turns each entry of a section's "submenu" array into a button
 * object, then fills the version, icon and contact fields. Each call replaces both lists and
 * overwrites the static strings. getMainData and getToolbarData return null until jsonParse has
 * run once.
 */
package com.calvera.sdk.bean;

import com.calvera.sdk.utils.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录配置文件的数据
 * 类名: ConfigMessage
 */
public class ConfigMessage{
	private static final String TAG = "ConfigMessage";
	private static ConfigMessage configMessage;
	private static final String MAIN = "main";//主菜单
	private static final String PAY = "pay";//支付菜单
	private static final String TOOLBAR = "toolbar";//近他菜单
	private static final String CONTACT_MENU = "contact_menu";//联系菜单
	private static final String NAVIBUTTONS = "navibuttons";//导航栏
	private static final String SUBMENU = "submenu";//子菜单
	private static final String ID = "id";
	private static final String PID = "pid";
	private static final String NAME = "name";
	private static final String ACTION = "action";
	private static final String SRC = "src";
	private static final String TYPE = "type";
	private static final String AUTH = "auth";
	private static final String URL = "url";
	private static final String POS = "pos";
	private static final String HIDE = "hide";
	private ArrayList<Main> main;
	private ArrayList<Toolbar> toolbar;
	
	public static String configVersion;//配置文件版本号
	public static String website;
	public static String qq;
	public static String phone;
	public static String iconsUrl;
	
	private ConfigMessage(){}
	
	/**
	 * Creates the single instance on first use; the second null check inside the lock stops two
	 * threads that both saw null from each creating one.
	 */
	public  static ConfigMessage getInstance(){
		if (configMessage == null) {
			synchronized (ConfigMessage.class) {
				if (configMessage == null) {
					configMessage = new ConfigMessage();
				}
			}
		}
		return configMessage;
	}

	/**
	 * The menu name decides the element type: "main" builds Main objects, "toolbar" builds Toolbar
	 * objects, and any other name adds nothing to the list.
	 */
	private static ArrayList parse(JSONObject json, String menu){
		ArrayList items = new ArrayList();
		try {
			// A null json, or one with no submenu array, throws here or in the loop test and the
			// catch returns an empty list; a failure partway returns the entries already added.
			JSONArray jsonArray = json.optJSONArray(SUBMENU);
			for(int j = 0; j < jsonArray.length(); j++){
				JSONObject jsonObject = jsonArray.optJSONObject(j);
				// optString gives an empty string for a missing key, so absent properties become
				// empty strings rather than null.
				String id = jsonObject.optString(ID);
				String pid = jsonObject.optString(PID);
				String name = jsonObject.optString(NAME);
				String action = jsonObject.optString(ACTION);
				String src = jsonObject.optString(SRC);
				String type = jsonObject.optString(TYPE);
				String auth = jsonObject.optString(AUTH);
				String url = jsonObject.optString(URL);
				String pos = jsonObject.optString(POS);
				String toolbar = jsonObject.optString(TOOLBAR);
				String hide = jsonObject.optString(HIDE);
				if(MAIN.equals(menu)){
					items.add(new Main(id, pid, name, action, src, type, auth, url, pos,toolbar,hide));
				}else if(TOOLBAR.equals(menu)){
					items.add(new Toolbar(id, pid, name, action, src, type, auth, url, pos,toolbar,hide));
				}else if(PAY.equals(menu)){
					
				}
			}
		} catch (Exception e) {
			LogHelper.i(TAG, "解析数据失败");
			e.printStackTrace();
		}
		return items;
	}
	
	/**
	 * A null argument, as when the config has no contact_menu object, throws on the first
	 * assignment and leaves website, qq and phone unchanged.
	 */
	private static void parseContact(JSONObject jsonObject){
		try {
			website = jsonObject.optString("website");
			qq = jsonObject.optString("qq");
			phone =jsonObject.optString("phone");
		} catch (Exception e) {
			LogHelper.i(TAG, "解析数据失败");
			e.printStackTrace();
		}
	}
	private static void parseOther(JSONObject json){
		try {
		
			configVersion = json.optString("ver"); 
			iconsUrl =json.optString("icons");
		} catch (Exception e) {
			LogHelper.i(TAG, "解析数据失败");
			e.printStackTrace();
		}
		
	}
	
	public List<Main> getMainData(){//main
		return main;
	}
	
	public List<Toolbar> getToolbarData(){//toolbar
		return toolbar;
	}
	
	/**
	 * JSON解析数据并记录
	 * @param json
	 */
	public void jsonParse(JSONObject json){
		
		// optJSONObject returns null for a missing section, which parse turns into an empty list
		// instead of letting an exception escape.
		JSONObject mainJson=json.optJSONObject(MAIN);
		main= parse(mainJson, MAIN);
	
		
		JSONObject toolbarJson=json.optJSONObject(TOOLBAR);
		toolbar=parse(toolbarJson,TOOLBAR);
		
		parseOther(json);
		parseContact(json.optJSONObject(CONTACT_MENU));
	}
}
