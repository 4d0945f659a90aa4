/*
 * Holds the role details sent with a payment. Every value is a String, including level and money,
 * so callers must format numbers themselves; unset fields stay null.
 */
package com.aldano.sdk.model;

/**
 * 支付时的角色信息
 */
public class GameUser {
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String moneyNum;
    private String vip;
    private String partyRoleName;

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

    /**
     * serverId has a setter but no getter; it is read only through toString.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declared order, with unset values printed as 'null'.
        return "GameUser{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", vip='" + vip + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                '}';
    }
}
