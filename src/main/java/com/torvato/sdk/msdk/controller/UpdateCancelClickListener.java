/*
 * Handles the cancel button of the update dialog: for a forced update it keeps the dialog open and
 * shows a fixed toast message, otherwise it closes the dialog.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

final class UpdateCancelClickListener implements View.OnClickListener {
    final boolean forceUpdate;
    final Context context;
    final MessageDialog dialog;

    UpdateCancelClickListener(boolean forceUpdate, Context context, MessageDialog dialog) {
        this.forceUpdate = forceUpdate;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With forceUpdate set, this button never closes the dialog, so the update cannot be
        // skipped from here.
        if (forceUpdate) {
            UpdateUtils.showToast(context,
                    "\u4e3a\u4e86\u66f4\u597d\u7684\u6e38\u620f\u4f53\u9a8c\uff0c\u5f53\u524d\u7248\u672c\u9700\u8981\u66f4\u65b0\u540e\u624d\u80fd\u7ee7\u7eed\u6e38\u620f.");
        } else {
            dialog.close();
        }
    }
}
