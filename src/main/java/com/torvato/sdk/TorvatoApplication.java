/*
 * An Application base class whose onCreate only calls the platform implementation.
 */
package com.torvato.sdk;

import android.app.Application;

/**
 * SDK的Application，渠道Application继承它
 */
public class TorvatoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
