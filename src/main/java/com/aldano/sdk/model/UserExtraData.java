/*
 * Holds one game role's details as plain strings. Callers fill it through setters, and it is
 * turned into JSON as a whole, so fields without getters still reach the report. Getters cover
 * only the type, role and server ids, level, power, amount and chapter. Amount and chapter have no
 * setters, so they stay null unless the object is built from JSON, where Gson assigns fields
 * directly.
 */
package com.aldano.sdk.model;

/**
 * 角色信息，统计上报时整体以Gson转为JSON（roleinfo）
 */
public class UserExtraData {
    private String dataType;//上报时机
    private String roleID;
    private String roleName;
    /**
     * Numeric values such as level, power, money and vip are strings, so a level of "12" is
     * written to JSON as "12" with quotes, not as the number 12.
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String roleCTime;
    private String professionID;
    private String profession;
    private String power;
    private String moneyNum;
    private String vip;
    private String roleLevelIMTime;
    private String gender;
    private String partyID;
    private String partyName;
    private String amount;
    private String chapter;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleLevelIMTime(String roleLevelIMTime) {
        this.roleLevelIMTime = roleLevelIMTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getAmount() {
        return amount;
    }

    public String getChapter() {
        return chapter;
    }

    /**
     * Lists every field in declaration order and quotes each value, so a null field prints as
     * 'null' inside quotes, which looks the same as the text "null".
     */
    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType='" + dataType + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleCTime='" + roleCTime + '\'' +
                ", professionID='" + professionID + '\'' +
                ", profession='" + profession + '\'' +
                ", power='" + power + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", vip='" + vip + '\'' +
                ", roleLevelIMTime='" + roleLevelIMTime + '\'' +
                ", gender='" + gender + '\'' +
                ", partyID='" + partyID + '\'' +
                ", partyName='" + partyName + '\'' +
                ", amount='" + amount + '\'' +
                ", chapter='" + chapter + '\'' +
                '}';
    }
}
