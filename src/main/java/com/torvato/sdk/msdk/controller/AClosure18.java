package com.torvato.sdk.msdk.controller;

import android.app.NotificationManager;
import android.os.Bundle;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.mobile.views.ActivationCallback;

class AClosure18 implements IFoxMsdkCallback {
    final HeartbeatCallback owner;

    final IFoxMsdkCallback callback;

    AClosure18(HeartbeatCallback owner, IFoxMsdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onExitGameFail() {
        this.callback.onExitGameFail();
    }

    @Override
    public void onExitGameSuccess() {
        try {
            int i = ActivationCallback.owner;
            HeartbeatCallback.logDebug(this.owner, "清除下载框");
            if (MConfigManager.getUpdateStartState(HeartbeatCallback.getContext(this.owner), i + "")) {
                HeartbeatCallback.logDebug(this.owner, "开始下载，同时没有下载完成，需要取消通知栏");
                ((NotificationManager) HeartbeatCallback.getContext(this.owner).getSystemService("notification")).cancel(i);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (HeartbeatCallback.isExitReportDisabled(this.owner)) {
            this.callback.onExitGameSuccess();
            return;
        }
        System.out.println("提交退出信息");
        HeartbeatCallback.getReporter(this.owner).reportWithCallback("logout", new HttpCallBack() {
            @Override
            public void onFail(int code, String msg) {
                AClosure18.this.callback.onExitGameSuccess();
            }

            @Override
            public void onSuccess(String response) {
                AClosure18.this.callback.onExitGameSuccess();
            }
        });
    }

    @Override
    public void onInitFail(String msg) {
        HeartbeatCallback.onInitFinished(this.owner);
        this.owner.logEvent("error_init", msg);
        this.callback.onInitFail(msg);
    }

    @Override
    public void onInitSuccess() {
        HeartbeatCallback.onInitFinished(this.owner);
        this.callback.onInitSuccess();
        if (HeartbeatCallback.getPlugin(this.owner) != null)
            HeartbeatCallback.getPlugin(this.owner).onInit(HeartbeatCallback.getContext(this.owner));
    }

    @Override
    public void onLoginFail(String msg) {
        if (!"login_cancel".equals(msg))
            this.owner.logEvent("error_login", msg);
        this.callback.onLoginFail(msg);
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        HeartbeatCallback.setLoggedIn(this.owner, true);
        this.callback.onLoginSuccess(bundle);
        HeartbeatCallback.saveLoginInfo(this.owner, bundle);
    }

    @Override
    public void onLogoutFail(String msg) {
        this.callback.onLogoutFail(msg);
    }

    @Override
    public void onLogoutSuccess() {
        this.callback.onLogoutSuccess();
    }

    @Override
    public void onPayFail(String msg) {
        if (!"pay_cancel".equals(msg))
            this.owner.logEvent("error_pay", msg);
        this.callback.onPayFail(msg);
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        this.callback.onPaySuccess(bundle);
        HeartbeatCallback.getPlugin(this.owner).onPayFinish(bundle);
    }

    @Override
    public void onUserSwitchFail(String msg) {
        if (!"switch_cancel".equals(msg))
            this.owner.logEvent("error_switch", msg);
        this.callback.onUserSwitchFail(msg);
    }

    @Override
    public void onUserSwitchSuccess(Bundle bundle) {
        HeartbeatCallback.setLoggedIn(this.owner, true);
        this.callback.onUserSwitchSuccess(bundle);
        HeartbeatCallback.saveLoginInfo(this.owner, bundle);
    }
}
