/*
 * A lazily created, process-wide singleton that stores the Application passed to init and a
 * settings object, which reset replaces as a whole.
 */
package com.torvato.open.main;

import android.app.Application;

import com.torvato.open.http.OpenHttpParams;

/**
 * com.torvato.open 网络模块：持有Application与公共设置
 */
public class OpenHttpUtils {

    private static OpenHttpUtils instance;
    private Application application;
    private OpenHttpParams params = new OpenHttpParams();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized OpenHttpUtils getInstance() {
        if (instance == null) {
            instance = new OpenHttpUtils();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void reset(OpenHttpParams params) {
        this.params = params;
    }
}
