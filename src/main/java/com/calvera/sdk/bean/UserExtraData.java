package com.calvera.sdk.bean;

/**
 * 用户扩展数据（IUser.submitExtraData的参数）
 * 类名: UserExtraData
 */
public class UserExtraData {
}
