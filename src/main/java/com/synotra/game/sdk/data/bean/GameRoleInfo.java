/*
 * Carries one game role's server, identity, level, VIP, party, balance and related values, and is
 * the type IPlatformSdk.commitGameRole receives. Every field is read and written only through
 * plain getters and setters that do no checks, so unset strings stay null and unset numbers stay
 * 0.
 */
package com.synotra.game.sdk.data.bean;

public class GameRoleInfo {
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * Level is kept as text, while balance is a float and roleCTime a long.
	 */
	private String roleLevel;
	private long roleCTime;
	private float balance;
	private String roleVip;
	private String partyName;
    /**
     * A bare int code with no range check; it reads 0 until setUploadType is called.
     */
    private int uploadType;
	private String reincarnation; // 转生
	private String fightingCapacity; // 战力
	public float getBalance() {
		return balance;
	}

	public String getFightingCapacity() {
		return fightingCapacity;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getReincarnation() {
		return reincarnation;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleVip() {
		return roleVip;
	}
	public String getServerId() {
		return serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public int getUploadType() {
		return uploadType;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public void setFightingCapacity(String fightingCapacity) {
		this.fightingCapacity = fightingCapacity;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setReincarnation(String reincarnation) {
		this.reincarnation = reincarnation;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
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

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	@Override
	public String toString() {
		// Strings are printed in quotes and numbers bare, so an unset roleId shows as
		// roleId='null' and an unset balance as balance=0.0.
		return "GameRoleInfo{" +
				"serverId='" + serverId + '\'' +
				", serverName='" + serverName + '\'' +
				", roleId='" + roleId + '\'' +
				", roleName='" + roleName + '\'' +
				", roleLevel='" + roleLevel + '\'' +
				", roleCTime=" + roleCTime +
				", balance=" + balance +
				", roleVip='" + roleVip + '\'' +
				", partyName='" + partyName + '\'' +
				", uploadType=" + uploadType +
				", reincarnation='" + reincarnation + '\'' +
				", fightingCapacity='" + fightingCapacity + '\'' +
				'}';
	}
}
