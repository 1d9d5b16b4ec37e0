/*
 * Wraps the game's IFoxMsdkCallback and forwards each event, changing only the switch, logout and
 * exit events. It shares controller.loggedIn with the controller: a logout success sets the flag,
 * and the next switch success clears it and is reported as a login. When controller.roleInfos is
 * set, an exit success also reports role data first.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.IFoxMsdkCallback;

class PlatformCallbackWrapper implements IFoxMsdkCallback {
    final PlatformManager controller;
    final IFoxMsdkCallback callback;

    PlatformCallbackWrapper(PlatformManager controller, IFoxMsdkCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onUserSwitchSuccess(Bundle bundle) {
        // a switch right after a logout is reported as a login
        if (controller.loggedIn) {
            // The flag is cleared only on success. After a switch failure it stays set, so the
            // next switch result is still treated as a login.
            controller.loggedIn = false;
            callback.onLoginSuccess(bundle);
        } else {
            callback.onUserSwitchSuccess(bundle);
        }
    }

    @Override
    public void onUserSwitchFail(String error) {
        if (controller.loggedIn) {
            callback.onLoginFail(error);
        } else {
            callback.onUserSwitchFail(error);
        }
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        callback.onPaySuccess(bundle);
    }

    @Override
    public void onPayFail(String error) {
        callback.onPayFail(error);
    }

    @Override
    public void onLogoutSuccess() {
        // The flag is set before forwarding, so a switch event fired from inside the game's logout
        // handler is already reported as a login.
        controller.loggedIn = true;
        callback.onLogoutSuccess();
    }

    @Override
    public void onLogoutFail(String error) {
        callback.onLogoutFail(error);
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        callback.onLoginSuccess(bundle);
    }

    @Override
    public void onLoginFail(String error) {
        callback.onLoginFail(error);
    }

    @Override
    public void onInitSuccess() {
        callback.onInitSuccess();
    }

    @Override
    public void onInitFail(String error) {
        callback.onInitFail(error);
    }

    @Override
    public void onExitGameSuccess() {
        if (controller.roleInfos != null) {
            // Role data is reported under the "exitGame" tag before the game hears of the exit.
            controller.reportRoleInfo("exitGame", controller.roleInfos);
        }
        callback.onExitGameSuccess();
    }

    @Override
    public void onExitGameFail() {
        callback.onExitGameFail();
    }
}
