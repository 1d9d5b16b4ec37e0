/*
 * Runs after an exit succeeds. For sdk values 102 and 104 it only reports exit success; otherwise
 * it first calls the platform's mExitGame hook, then reports success. Failure is ignored, so no
 * exit callback fires.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class PlatformExitCallback implements ResultCallback {

    final PlatformManager platformManager;
    final Context context;

    PlatformExitCallback(PlatformManager platformManager, Context context) {
        this.platformManager = platformManager;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // msdkBean is read when the result arrives, so the manager's config must already be set by
        // then.
        if (platformManager.msdkBean.getSdk() == 102 || platformManager.msdkBean.getSdk() == 104) {
            platformManager.callback.onExitGameSuccess();
        } else {
            platformManager.platformCore.mExitGame(context);
            platformManager.callback.onExitGameSuccess();
        }
    }

    @Override
    public void onFail(String resultMsg) {
    }
}
