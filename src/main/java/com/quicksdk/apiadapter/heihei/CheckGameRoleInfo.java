package com.quicksdk.apiadapter.heihei;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the role that the game last handed to setGameRoleInfo or pay (null when pay had none).
 */
public class CheckGameRoleInfo {
	private static GameRoleInfo gameRoleInfo;

	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		gameRoleInfo = roleInfo;
	}
}
