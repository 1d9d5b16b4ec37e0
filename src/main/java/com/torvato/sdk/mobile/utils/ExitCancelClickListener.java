/*
 * Cancel-button handler for an exit prompt that closes the dialog with close() and reports failure
 * with a fixed cancel-exit message.
 */
package com.torvato.sdk.mobile.utils;

import android.view.View;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.confuse.dialog.MessageDialog;

final class ExitCancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final ResultCallback callback;

    ExitCancelClickListener(MessageDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(View v) {
        this.dialog.close();
        // A null callback is allowed; the dialog is closed either way.
        if(this.callback != null) {
            this.callback.onFail("取消退出");
        }

    }
}
