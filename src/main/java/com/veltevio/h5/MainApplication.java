/*
 * Application entry class; its startup behaviour comes entirely from the SDK's base application
 * class.
 */
package com.veltevio.h5;

import com.torvato.sdk.m.platform.VivoApplication;

public class MainApplication extends VivoApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
