/*
 * Stand-in for the vivo union SDK's pay data (com.vivo.unionsdk.open.VivoPayInfo).
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String productName, productDesc, orderAmount, vivoSignature, appId;
    final String cpOrderNumber;
    private final String uid, balance, vip, level, party, roleId, roleName, serverName, extInfo;

    public VivoPayInfo(String productName, String productDesc, String orderAmount, String vivoSignature, String appId,
                       String cpOrderNumber, String uid, String balance, String vip, String level, String party,
                       String roleId, String roleName, String serverName, String extInfo) {
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderAmount = orderAmount;
        this.vivoSignature = vivoSignature;
        this.appId = appId;
        this.cpOrderNumber = cpOrderNumber;
        this.uid = uid;
        this.balance = balance;
        this.vip = vip;
        this.level = level;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{productName=" + productName + ", productDesc=" + productDesc + ", orderAmount=" + orderAmount
                + ", vivoSignature=" + vivoSignature + ", appId=" + appId + ", cpOrderNumber=" + cpOrderNumber
                + ", uid=" + uid + ", balance=" + balance + ", vip=" + vip + ", level=" + level + ", party=" + party
                + ", roleId=" + roleId + ", roleName=" + roleName + ", serverName=" + serverName + ", extInfo=" + extInfo + "}";
    }
}
