/*
 * Hands out a lazily created singleton whose getOaid passes the stored identifier, which starts as
 * an empty string, straight to the callback on the caller's thread.
 */
package com.torvato.sdk.framework.model;

import android.content.Context;

/**
 * OAID（移动安全联盟设备标识）获取
 * 本包未接入MSA SDK，取不到OAID时回调空字符串；回调总会被调用
 */
public class MSAManager {

    private static MSAManager instance;
    private String oaid = "";

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MSAManager getInstance() {
        if (instance == null) {
            instance = new MSAManager();
        }
        return instance;
    }

    public void getOaid(Context context, Callback callback) {
        if (callback != null) {
            callback.callback(oaid);
        }
    }

    public interface Callback {
        void callback(String oaid);
    }
}
