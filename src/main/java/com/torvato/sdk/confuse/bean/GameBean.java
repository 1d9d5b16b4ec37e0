/*
 * Plain mutable holder for one listed game: an app name, category name, icon URL and download URL.
 * Each field has its own getter and setter with no checks, so a field stays null until it is set.
 */
package com.torvato.sdk.confuse.bean;

public class GameBean {
    //appName,categoryName,iconUrl，downloadUrl
    private String appName;
    private String categoryName;
    private String iconUrl;
    private String downloadUrl;

    public String getAppName() {
        return appName;
    }
    public String getCategoryName() {
        return categoryName;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public String getIconUrl() {
        return iconUrl;
    }

    public void setAppName(String appName) {this.appName = appName;}
    public void setCategoryName(String categoryName) {this.categoryName = categoryName;}
    public void setDownloadUrl(String downloadUrl) {this.downloadUrl = downloadUrl;}
    public void setIconUrl(String iconUrl) {this.iconUrl = iconUrl;}

    @Override
    public String toString() {
        // Any field never set prints as the text null, which shows at a glance what was not filled
        // in.
        return "GameBean [appName=" + appName + ", categoryName=" + categoryName + ", iconUrl=" + iconUrl + ", downloadUrl=" + downloadUrl
                + "]";
    }
}
