/*
 * Gates an upstream success on guardian information. If SdkSettings.isNoAdultClose is true, the
 * result passes through; otherwise the saved guard flag for the current user id decides between
 * success and a fixed failure saying no guardian has been added. Upstream failures are forwarded
 * unchanged.
 */
package com.torvato.sdk.session.app;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.confuse.config.SdkSettings;

class GuardianRequiredCallback implements ResultCallback {
    final SdkFacade facade;
    final Context context;
    final ResultCallback callback;

    GuardianRequiredCallback(SdkFacade facade, Context context, ResultCallback callback) {
        this.facade = facade;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (SdkSettings.isNoAdultClose(context)) {
            callback.onSuccess();
        } else if (SdkSettings.getUserGuard(context, SdkSettings.getUserId(context))) {
            callback.onSuccess();
        } else {
            callback.onFail("您还未添加监护人信息");
        }
    }

    @Override
    public void onFail(String s) {
        callback.onFail(s);
    }
}
