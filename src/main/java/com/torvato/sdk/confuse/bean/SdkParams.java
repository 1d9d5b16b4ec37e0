/*
 * Mutable holder for a player's role and server data: role id, name and level, server id and name,
 * VIP, balance, party name and an extra field. All of them are kept as strings.
 */
package com.torvato.sdk.confuse.bean;

public class SdkParams {
    /**
     * Every field starts as the string "0" rather than null, so a getter returns "0" for anything
     * never set.
     */
    private String roleId = "0";
    private String roleName = "0";
    private String roleLevel = "0";
    private String serverId = "0";
    private String serverName = "0";
    private String vip = "0";
    private String balance = "0";
    private String partyName = "0";
    private String extra = "0";

    public String getVip() {
        return vip;
    }
    /**
     * Setter and getter names differ here: setVipLevel pairs with getVip, and setExt pairs with
     * getExtra.
     */
    public void setVipLevel(String vip) {this.vip = vip;}

    public String getExtra() {
        return extra;
    }
    public void setExt(String extra) {this.extra = extra;}

    public String getPartyName() {
        return partyName;
    }
    public void setPartyName(String partyName) {this.partyName = partyName;}

    public String getRoleId() {
        return roleId;
    }
    public void setRoleId(String roleId) {this.roleId = roleId;}

    public String getRoleLevel() {
        return roleLevel;
    }
    public void setRoleLevel(String roleLevel) {this.roleLevel = roleLevel;}

    public String getRoleName() {
        return roleName;
    }
    public void setRoleName(String roleName) {this.roleName = roleName;}

    public String getServerId() {
        return serverId;
    }
    public void setServerId(String serverId) {this.serverId = serverId;}

    public String getServerName() {
        return serverName;
    }
    public void setServerName(String serverName) {this.serverName = serverName;}

    public String getBalance() {
        return balance;
    }
    public void setBalance(String balance) {this.balance = balance;}

}
