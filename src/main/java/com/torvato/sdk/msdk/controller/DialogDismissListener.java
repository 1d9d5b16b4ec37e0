/*
 * Dismiss listener for the activation dialog. Dismissing it reports success to the callback held
 * by the UpdateInfoCallback, reached through UpdateDialogCallback and UpdateCheckCallback.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateDialogCallback parent;

    DialogDismissListener(UpdateDialogCallback updateDialogCallback) {

        this.parent = updateDialogCallback;
    }

    public void onDismiss(DialogInterface dialog) {
        this.parent.parent.parent.callback.onSuccess();
    }
}
