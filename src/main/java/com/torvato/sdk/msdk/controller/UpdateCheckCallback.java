/*
 * Second step of the update check. A parsed response goes to getGameActiveStatus with an
 * UpdateDialogCallback; any failure is passed unchanged to the original MResultCallback.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class UpdateCheckCallback implements HttpCallBack {

    final UpdateInfoCallback parent;

    UpdateCheckCallback(UpdateInfoCallback updateInfoCallback) {

        this.parent = updateInfoCallback;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.parent.callback.onFail(msg);
    }

    @Override
    public void onSuccess(String msg) {
        this.parent.manager.accountHttpService.getGameActiveStatus(msg, new UpdateDialogCallback(this));
    }
}
