/*
 * Click handler for the negative button of an exit prompt: it closes the MessageDialog with
 * dismissDialog and reports failure with a fixed cancel-exit message.
 */
package com.torvato.sdk.mobile.utils;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;

public final class CancelExitListener implements View.OnClickListener {
    final MessageDialog dialog;
    final ResultCallback callback;

    CancelExitListener(MessageDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(View view) {
        this.dialog.dismissDialog();
        // The callback is optional; the dialog still closes when none is given.
        if(this.callback != null) {
            this.callback.onFail("取消退出");
        }

    }
}
