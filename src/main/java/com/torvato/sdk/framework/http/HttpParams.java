/*
 * Mutable holder for one request: address, form parameters, whether to show a waiting dialog, and
 * its text. Fields start null or false, so no dialog appears without setShowLoading(true). setTag
 * and setLoadingText write the same field, so the last call wins.
 */
package com.torvato.sdk.framework.http;

import java.util.Map;

/**
 * 一次请求的地址、参数和等待框设置
 */
public class HttpParams {
    private String url;
    private Map<String, String> params;
    private boolean showLoading;
    private String loadingText;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    // 旧的调用方把等待框文字叫作 tag
    public void setTag(String tag) {
        this.loadingText = tag;
    }

    public String getLoadingText() {
        return loadingText;
    }
}
