/*
 * PlatformCore subclass in which each game-facing entry point (init, login, switch, exit,
 * mOpenUserNameAuth) hands off to the matching base-class method ending in S. Each lifecycle hook
 * runs the base behaviour first and then forwards the same event to sdkManager.
 */
package com.torvato.sdk.m.platform;

import android.content.Context;

import com.torvato.sdk.msdk.controller.PlatformCore;

public class IFoxPlatform extends PlatformCore {


    @Override
    public void mInit(Context context) {
        doInitS(context);
    }

    @Override
    public void mUserLogin(Context context) {
        userLoginS(context);
    }

    @Override
    public void mUserSwitch(Context context) {
        userSwitchS(context);
    }

    @Override
    public void mExitGame(Context context) {
        exitGameS(context);
    }

    @Override
    public void mOpenUserNameAuth(Context mContext, boolean isNeedAlter) {
        openUserNameAuth4S(mContext, isNeedAlter);
    }


    @Override
    public void onStop() {
        super.onStop();
        sdkManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The log line is sent after base teardown but before sdkManager.destroy(), so the manager
        // still exists when it is written.
        sendLog("平台销毁悬浮窗服务");
        sdkManager.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        sdkManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        sdkManager.onPause();
    }
}
