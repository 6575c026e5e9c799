/*
 * Carries one role-data report as plain mutable fields with getters and setters, and extends
 * UserExtraData so it can pass where the calvera type is expected. No field is checked or
 * defaulted: the ints and the long start at 0 and the strings at null until set.
 */
package com.solvizo.sdk;

import com.calvera.sdk.bean.UserExtraData;

/**
 * Role data the game submits: dataType 2 role created, 3 entered the game, 4 level up.
 */
public class SOLVIZOUserExtraData extends UserExtraData {

    /**
     * Defaults to 0, which matches none of the types 2, 3 or 4, so an unset report carries no
     * event type.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Level and combat power are kept as strings, while the server id is an int.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;
    private String rolePartyName;
    /**
     * Holds seconds, as the getter's comment says, not milliseconds.
     */
    private long createRoleTime;
    private String roleCombat;
    private String channal_result;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    /** Seconds. */
    public long getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public String getRoleCombat() {
        return roleCombat;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }

    public String getChannal_result() {
        return channal_result;
    }

    public void setChannal_result(String channal_result) {
        this.channal_result = channal_result;
    }

    @Override
    public String toString() {
        // Leaves out rolePartyName, createRoleTime, roleCombat and channal_result, and null
        // strings print as "null".
        return "SOLVIZOUserExtraData{dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverID=" + serverID + ", serverName=" + serverName + "}";
    }
}
