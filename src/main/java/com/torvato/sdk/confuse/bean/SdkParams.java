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

    public String getSettingF() {
        return settingF;
    }
    public void setSettingF(String settingF) {this.settingF = settingF;}

    public String getSettingI() {
        return settingI;
    }
    public void setSettingI(String settingI) {this.settingI = settingI;}

    public String getSettingH() {
        return settingH;
    }
    public void setSettingH(String settingH) {this.settingH = settingH;}

    public String getSettingA() {
        return settingA;
    }
    public void setSettingA(String settingA) {this.settingA = settingA;}

    public String getSettingC() {
        return settingC;
    }
    public void setSettingC(String settingC) {this.settingC = settingC;}

    public String getSettingB() {
        return settingB;
    }
    public void setSettingB(String settingB) {this.settingB = settingB;}

    public String getSettingD() {
        return settingD;
    }
    public void setSettingD(String settingD) {this.settingD = settingD;}

    public String getSettingE() {
        return settingE;
    }
    public void setSettingE(String settingE) {this.settingE = settingE;}

    public String getSettingG() {
        return settingG;
    }
    public void setSettingG(String settingG) {this.settingG = settingG;}

}
