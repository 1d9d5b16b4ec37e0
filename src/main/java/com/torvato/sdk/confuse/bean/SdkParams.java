package com.torvato.sdk.confuse.bean;

public class SdkParams {
    private String settingA = "0";
    private String settingB = "0";
    private String settingC = "0";
    private String settingD = "0";
    private String settingE = "0";
    private String settingF = "0";
    private String settingG = "0";
    private String settingH = "0";
    private String settingI = "0";

    public String getVip() {
        return settingF;
    }
    public void setVipLevel(String settingF) {this.settingF = settingF;}

    public String getExtra() {
        return settingI;
    }
    public void setExt(String settingI) {this.settingI = settingI;}

    public String getPartyName() {
        return settingH;
    }
    public void setPartyName(String settingH) {this.settingH = settingH;}

    public String getRoleId() {
        return settingA;
    }
    public void setRoleId(String settingA) {this.settingA = settingA;}

    public String getRoleLevel() {
        return settingC;
    }
    public void setRoleLevel(String settingC) {this.settingC = settingC;}

    public String getRoleName() {
        return settingB;
    }
    public void setRoleName(String settingB) {this.settingB = settingB;}

    public String getServerId() {
        return settingD;
    }
    public void setServerId(String settingD) {this.settingD = settingD;}

    public String getServerName() {
        return settingE;
    }
    public void setServerName(String settingE) {this.settingE = settingE;}

    public String getBalance() {
        return settingG;
    }
    public void setBalance(String settingG) {this.settingG = settingG;}

}
