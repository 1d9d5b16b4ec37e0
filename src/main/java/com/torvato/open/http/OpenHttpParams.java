/*
 * Holds a debug flag for network requests, set through setDebug.
 */
package com.torvato.open.http;

/**
 * com.torvato.open 网络请求的公共设置
 */
public class OpenHttpParams {

    private boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
