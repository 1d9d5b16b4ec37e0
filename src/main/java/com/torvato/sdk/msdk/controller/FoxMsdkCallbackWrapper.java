/*
 * Decorator around the game's IFoxMsdkCallback that forwards most events unchanged but adds
 * bookkeeping for exit, logout and account switching. It shares PlatformManager's roleInfos and
 * loggedIn fields. A logout sets loggedIn; the next user-switch result then reaches the game as a
 * login result, and a success clears the flag.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.IFoxMsdkCallback;

class FoxMsdkCallbackWrapper implements IFoxMsdkCallback {


    final IFoxMsdkCallback callback;

    final PlatformManager manager;
    FoxMsdkCallbackWrapper(PlatformManager manager, IFoxMsdkCallback callback) {

        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onExitGameFail() {
        this.callback.onExitGameFail();
    }

    @Override
    public void onExitGameSuccess() {

        // Role info is reported with the exitGame action only when a role has been recorded; the
        // game's callback runs either way.
        if (manager.roleInfos != null) {
            manager.reportRoleInfo("exitGame", manager.roleInfos);
        }
        this.callback.onExitGameSuccess();
    }

    @Override
    public void onInitFail(String msg) {
        this.callback.onInitFail(msg);
    }

    @Override
    public void onInitSuccess() {
        this.callback.onInitSuccess();
    }

    @Override
    public void onLoginFail(String msg) {
        this.callback.onLoginFail(msg);
    }

    @Override
    public void onLoginSuccess(Bundle data) {
        this.callback.onLoginSuccess(data);
    }

    @Override
    public void onLogoutFail(String msg) {
        this.callback.onLogoutFail(msg);
    }

    @Override
    public void onLogoutSuccess() {
        // Stopping the heartbeat before notifying the game cancels any pending session ping after
        // logout.
        this.manager.loggedIn = true;
        HeartbeatManager.stop();
        this.callback.onLogoutSuccess();
    }

    @Override
    public void onPayFail(String msg) {
        this.callback.onPayFail(msg);
    }

    @Override
    public void onPaySuccess(Bundle data) {
        this.callback.onPaySuccess(data);
    }

    @Override
    public void onUserSwitchFail(String msg) {
        // After a logout, a failed switch is reported as a login failure; loggedIn stays set, so a
        // later switch success still maps to a login.
        if (this.manager.loggedIn) {
            this.callback.onLoginFail(msg);
            return;
        }
        this.callback.onUserSwitchFail(msg);
    }

    @Override
    public void onUserSwitchSuccess(Bundle data) {
        if (this.manager.loggedIn) {
            this.manager.loggedIn = false;
            this.callback.onLoginSuccess(data);
            return;
        }
        this.callback.onUserSwitchSuccess(data);
    }
}
