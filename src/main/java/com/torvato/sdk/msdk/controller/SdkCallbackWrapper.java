/*
 * Sits between the platform SDK and the game's callback, forwarding events with extra work around
 * them. Failures other than user cancellations are reported through reportEvent. Init results hide
 * the splash. Init success also calls platform onStart and onResume when their pending flags are
 * set. Login and user-switch success set initDone, which exit success checks: without it, a logout
 * action is reported with an ExitReportCallback instead of forwarding directly.
 */
package com.torvato.sdk.msdk.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.mobile.views.UpdateDialog;

/**
 * 封装一层sdk的callback
 * 用来做一些sdk外部的事情
 */
class SdkCallbackWrapper implements IFoxMsdkCallback {

    /**
     * The game's own callback, reached from each method here except exit success when initDone is
     * false.
     */
    final IFoxMsdkCallback callback;
    final MsdkManager controller;

    SdkCallbackWrapper(MsdkManager c, IFoxMsdkCallback cb) {
        controller = c;
        callback = cb;
    }

    @Override
    public void onExitGameFail() {
        callback.onExitGameFail();
    }

    @Override
    public void onExitGameSuccess() {
        // 退出前释放日志平台
        try {
            // Each cleanup step has its own try/catch, so a failure while shutting down logging
            // does not skip notification cleanup or the exit result.
            if (controller.logCore != null) {
                controller.logCore.LogDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清楚更新时候下载 的notifycation
        try {
            int notification = UpdateDialog.notificationId;
            controller.logInfo("清除下载框");
            // The download flag is keyed by the notification id as a string. The notification is
            // cancelled only if a download was started.
            boolean isDown = MConfigManager.getUpdateStartState(controller.context, "" + notification);
            if (isDown) {
                controller.logInfo("开始下载，同时没有下载完成，需要取消通知栏");
                NotificationManager notificationManager = (NotificationManager) controller.context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (controller.initDone) {
            callback.onExitGameSuccess();
        } else {
            System.out.println("提交退出信息");
            controller.httpClient.reportSdkActionWithCallback("logout", new ExitReportCallback(this));
        }

    }

    @Override
    public void onInitFail(String msg) {
        controller.hideInitSplash();
        controller.reportEvent("error_init", msg);
        callback.onInitFail(msg);
    }

    @Override
    public void onInitSuccess() {
        controller.hideInitSplash();
        callback.onInitSuccess();
        if (controller.logCore != null) {
            controller.logCore.LogInit(controller.context);
        }
        // Each pending flag is cleared after its call, so a deferred lifecycle call runs once; a
        // flag stays set while platform is null.
        if (controller.startPending && controller.platform != null) {
            controller.platform.onStart();
            controller.startPending = false;
        }
        if (controller.resumePending && controller.platform != null) {
            controller.platform.onResume();
            controller.resumePending = false;
        }
    }

    @Override
    public void onLoginFail(String errMsg) {
        // Only the exact, case-sensitive cancel code skips reporting, and the game still receives
        // the failure.
        if ("login_cancel".equals(errMsg)) {
            // 不上报登录取消事件
        } else {
            controller.reportEvent("error_login", errMsg);
        }
        callback.onLoginFail(errMsg);
    }

    @Override
    public void onLoginSuccess(Bundle extraData) {
        // Setting initDone lets a later exit success forward directly instead of reporting a
        // logout.
        controller.initDone = true;
        callback.onLoginSuccess(extraData);
        controller.logLoginOrRegister(extraData);
    }

    @Override
    public void onLogoutFail(String errMsg) {
        callback.onLogoutFail(errMsg);
    }

    @Override
    public void onLogoutSuccess() {
        callback.onLogoutSuccess();
    }

    @Override
    public void onPayFail(String errMsg) {
        if ("pay_cancel".equals(errMsg)) {
            // 不上报支付取消事件
        } else {
            controller.reportEvent("error_pay", errMsg);
        }
        callback.onPayFail(errMsg);
    }

    @Override
    public void onPaySuccess(Bundle extraData) {
        callback.onPaySuccess(extraData);
        controller.logCore.LogPayFinish(extraData);
    }

    @Override
    public void onUserSwitchFail(String errMsg) {
        if ("switch_cancel".equals(errMsg)) {
            // 不上报切换取消事件
        } else {
            controller.reportEvent("error_switch", errMsg);
        }
        callback.onUserSwitchFail(errMsg);
    }

    @Override
    public void onUserSwitchSuccess(Bundle extraData) {
        controller.initDone = true;
        callback.onUserSwitchSuccess(extraData);
        controller.logLoginOrRegister(extraData);
    }
}
