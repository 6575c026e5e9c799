/*
 * Keeps one shared pair of counters, new messages and new gifts, filled from a JSON object.
 */
package com.calvera.sdk.bean;

import org.json.JSONObject;

public class MessageHint {
	public int newMsgNum;//新消息的个数
	public int newGiftMum;//新礼物个数
	private static MessageHint messageHint;
	
	private MessageHint(){}
	
	public  static MessageHint getInstance(){
		if (messageHint == null) {
			synchronized (ConfigMessage.class) {
				if (messageHint == null) {
					messageHint = new MessageHint();
				}
			}
		}
		return messageHint;
	}
	
	
	/**
	 * JSON解析数据并记录
	 * @param json
	 */
	public void jsonParse(JSONObject json){
		// optInt returns 0 for a missing key, so an absent count resets the stored value to zero.
		newMsgNum=json.optInt("NEW_MSG_NUM");
		newGiftMum=json.optInt("NEW_GIFT_NUM");
		
	}
}
