/*
 * Picks one PlatformLogger when constructed and forwards each lifecycle and event call to it
 * unchanged. If a class name was registered through the static setter, that class is created by
 * reflection. If no name was set or creation fails, a default PlatformLogger built with the
 * context is used, so logger is never null afterwards. The name is shared by all instances, so it
 * must be set before construction to take effect.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.m.interfaces.PlatformLogInterface;
import com.torvato.sdk.m.platform.PlatformLogger;

import java.util.HashMap;

public class PlatformLogCore implements PlatformLogInterface {

    private Context context;
    private PlatformLogger logger;
    /**
     * Static, so one registered name applies to every instance created afterwards; empty means use
     * the default logger.
     */
    private static String loggerClassName = "";
    public static void setPlatformLoggerClass(String loggerClassName) {
        PlatformLogCore.loggerClassName = loggerClassName;
    }

    public PlatformLogCore(Context context) {
        this.context = context;
        // logger is always null in a fresh object, so this check comes down to whether a name was
        // registered.
        if(logger == null && !TextUtils.isEmpty(loggerClassName)) {
            try {
                // Needs an accessible no-argument constructor. A missing class, a failing
                // constructor or a class that is not a PlatformLogger (ClassCastException) all
                // land in the catch below.
                logger = (PlatformLogger) Class.forName(loggerClassName).newInstance();
            } catch (Exception e) {
                // Failure is only logged; construction continues to the default logger below.
                LogUtil.error("logger instance fail : " + loggerClassName);
            }
        }
        if(logger == null) {
            logger = new PlatformLogger(context);
        }
    }

    @Override
    public void LogInit(Context context) {
        // Uses the context passed to LogInit, which may differ from the one given to the
        // constructor.
        logger.LogInit(context);
    }

    @Override
    public void LogStart() {
        logger.LogStart();
    }

    @Override
    public void LogStop() {
        logger.LogStop();
    }

    @Override
    public void LogResume() {
        logger.LogResume();
    }

    @Override
    public void LogDestroy() {
        logger.LogDestroy();
    }

    @Override
    public void LogPause() {
        logger.LogPause();
    }

    @Override
    public void LogRestart() {
        logger.LogRestart();
    }

    @Override
    public void LogConfigurationChanged(Configuration newConfig) {
        logger.LogConfigurationChanged(newConfig);
    }

    @Override
    public void LogActivityResult(int requestCode, int resultCode, Intent data) {
        logger.LogActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void LogNewIntent(Intent intent) {
        logger.LogNewIntent(intent);
    }

    @Override
    public void LogRegister(Bundle data) {
        logger.LogRegister(data);
    }

    @Override
    public void LogLogin(Bundle data) {
        logger.LogLogin(data);
    }

    @Override
    public void LogPayFinish(Bundle data) {
        logger.LogPayFinish(data);
    }

    @Override
    public void LogRoleCreate(HashMap<String, String> data) {
        logger.LogRoleCreate(data);
    }

    @Override
    public void LogRoleEnterGame(HashMap<String, String> data) {
        logger.LogRoleEnterGame(data);
    }

    @Override
    public void LogRoleLevelUp(HashMap<String, String> data) {
        logger.LogRoleLevelUp(data);
    }
}
