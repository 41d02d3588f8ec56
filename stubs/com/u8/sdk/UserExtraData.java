/* Stand-in for the U8 SDK (a sign-in and payment service): the role data a game submits. */
package com.u8.sdk;

public class UserExtraData {
    private int dataType;
    private int moneyNum;
    private String roleID;
    private int serverID;
    private String roleLevel;
    private String serverName;
    private String roleName;
    private long roleCreateTime;
    private long roleLevelUpTime;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    @Override
    public String toString() {
        return "UserExtraData{dataType=" + dataType + ", moneyNum=" + moneyNum + ", roleID=" + roleID
                + ", serverID=" + serverID + ", roleLevel=" + roleLevel + ", serverName=" + serverName
                + ", roleName=" + roleName + ", roleCreateTime=" + roleCreateTime
                + ", roleLevelUpTime=" + roleLevelUpTime + "}";
    }
}
