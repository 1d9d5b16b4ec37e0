/*
 * Last HTTP step of the chain started by UpdateInfoCallback, whose manager, texts and callback it
 * reaches through two parent links. A failure goes straight to that result callback.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.mobile.views.ActivationDialog;

class UpdateDialogCallback implements HttpCallBack {

    final UpdateCheckCallback parent;

    UpdateDialogCallback(UpdateCheckCallback updateCheckCallback) {

        this.parent = updateCheckCallback;
    }


    @Override
    public void onFail(int errcode, String msg) {
        this.parent.parent.callback.onFail(msg);
    }

    @Override
    public void onSuccess(String msg) {
        // Only the status "0" shows the activation dialog, and success is then reported when the
        // dialog is dismissed; any other value reports success at once.
        if ("0".equals(msg)) {
            ActivationDialog dialog = new ActivationDialog(this.parent.parent.manager.context);
            dialog.setInfo(this.parent.parent.title, this.parent.parent.content, this.parent.parent.buttonText);
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
            return;
        }
        this.parent.parent.callback.onSuccess();
    }
}
