package com.torvato.sdk.impl.app.exit;

import android.content.DialogInterface;

class ExitDialogClosure implements DialogInterface.OnDismissListener {
    final ExitDialog dialog;

    ExitDialogClosure(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 点击返回键或其他页面后，退出弹窗页面
        if (!this.dialog.exitClicked){
            this.dialog.callBack.close();
        }
    }
}
