/*
 * Holder for the game identifiers, SDK version and debug flag, which GameIniLoader fills from
 * torvatoGame.ini and returns.
 */
package com.torvato.sdk.m.model.bean;

public class MAppBean {
    /**
     * Defaults to false; GameIniLoader sets it true only when sdk_debug is exactly 1.
     */
    private boolean debug;
    private String gid;
    private String mid;
    private String p_mid;
    private String pid;
    private String sdkVer;

    public String getGid() {
        return this.gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMid() {
        return this.mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getP_mid() {
        return this.p_mid;
    }

    public void setP_mid(String p_mid) {
        this.p_mid = p_mid;
    }

    public String getSdkVer() {
        return this.sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
