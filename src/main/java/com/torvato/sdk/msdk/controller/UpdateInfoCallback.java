/*
 * First step of a three-stage check. It holds the manager, the dialog texts and the result
 * callback, which UpdateCheckCallback, UpdateDialogCallback and DialogDismissListener read through
 * their parent links. A successful body goes to accountHttpService.parseResponse; a failure is
 * passed to the callback.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MResultCallback;

class UpdateInfoCallback implements HttpCallBack {

    final PlatformManager manager;
    final String title;
    final String content;
    final String buttonText;
    final MResultCallback callback;


    UpdateInfoCallback(PlatformManager manager, String title, String content, String btnText, MResultCallback callback) {

        this.manager = manager;
        this.title = title;
        this.content = content;
        this.buttonText = btnText;
        this.callback = callback;
    }

    @Override
    public void onFail(int errcode, String msg) {
        this.callback.onFail(msg);
    }

    @Override
    public void onSuccess(String msg) {
        this.manager.accountHttpService.parseResponse(msg, new UpdateCheckCallback(this));
    }
}
