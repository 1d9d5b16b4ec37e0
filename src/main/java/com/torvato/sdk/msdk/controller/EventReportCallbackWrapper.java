/*
 * Decorates the game's IFoxMsdkCallback so that each event is still forwarded, while failures are
 * also sent through the owner's reportEvent and successes drive bookkeeping on the shared
 * MsdkManager. Login and user-switch success set owner.initDone, and that flag later decides
 * whether exit goes straight through or first reports a logout over HTTP. Cancellation codes from
 * login, pay and switch still reach the game but are kept out of the error reports.
 */
package com.torvato.sdk.msdk.controller;

import android.app.NotificationManager;
import android.os.Bundle;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.mobile.views.UpdateDialog;

class EventReportCallbackWrapper implements IFoxMsdkCallback {
    final MsdkManager owner;

    final IFoxMsdkCallback callback;

    EventReportCallbackWrapper(MsdkManager owner, IFoxMsdkCallback callback) {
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
            // The update notification is cancelled by this id, and its start state is looked up
            // under the same id turned into a string key.
            int i = UpdateDialog.notificationId;
            this.owner.logInfo("清除下载框");
            if (MConfigManager.getUpdateStartState(this.owner.context, i + "")) {
                this.owner.logInfo("开始下载，同时没有下载完成，需要取消通知栏");
                ((NotificationManager) this.owner.context.getSystemService("notification")).cancel(i);
            }
        } catch (Exception exception) {
            // A failure while clearing the notification is only printed, so exit handling always
            // continues.
            exception.printStackTrace();
        }
        // initDone is set only by onLoginSuccess and onUserSwitchSuccess; when it is set, exit is
        // forwarded at once with no logout report.
        if (this.owner.initDone) {
            this.callback.onExitGameSuccess();
            return;
        }
        System.out.println("提交退出信息");
        // Both outcomes forward exit success, so a failed report never blocks the exit; the game
        // hears of it only once the request completes.
        this.owner.httpClient.reportSdkActionWithCallback("logout", new HttpCallBack() {
            @Override
            public void onFail(int code, String msg) {
                EventReportCallbackWrapper.this.callback.onExitGameSuccess();
            }

            @Override
            public void onSuccess(String response) {
                EventReportCallbackWrapper.this.callback.onExitGameSuccess();
            }
        });
    }

    @Override
    public void onInitFail(String msg) {
        this.owner.hideInitSplash();
        this.owner.reportEvent("error_init", msg);
        this.callback.onInitFail(msg);
    }

    @Override
    public void onInitSuccess() {
        // The splash is hidden on both init outcomes before the game is told.
        this.owner.hideInitSplash();
        this.callback.onInitSuccess();
        if (this.owner.logCore != null)
            this.owner.logCore.LogInit(this.owner.context);
    }

    @Override
    public void onLoginFail(String msg) {
        // A user cancel is forwarded as a failure but not reported as an error; pay and switch
        // follow the same rule.
        if (!"login_cancel".equals(msg))
            this.owner.reportEvent("error_login", msg);
        this.callback.onLoginFail(msg);
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        this.owner.initDone = true;
        this.callback.onLoginSuccess(bundle);
        this.owner.logLoginOrRegister(bundle);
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
            this.owner.reportEvent("error_pay", msg);
        this.callback.onPayFail(msg);
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        this.callback.onPaySuccess(bundle);
        this.owner.logCore.LogPayFinish(bundle);
    }

    @Override
    public void onUserSwitchFail(String msg) {
        if (!"switch_cancel".equals(msg))
            this.owner.reportEvent("error_switch", msg);
        this.callback.onUserSwitchFail(msg);
    }

    @Override
    public void onUserSwitchSuccess(Bundle bundle) {
        this.owner.initDone = true;
        this.callback.onUserSwitchSuccess(bundle);
        this.owner.logLoginOrRegister(bundle);
    }
}
