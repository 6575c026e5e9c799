/*
 * Holds one game role's server name, server id, role name and role level, all as strings. They are
 * set and read only through plain getters and setters, with no checks, so any of them may be null.
 */
package com.calvera.sdk.bean;

/**
 * 游戏角色数据
 * 类名: GameData
 */
public class GameData {
	private String serverName;
	private String serverId;
	private String roleName;
	private String roleLevel;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
