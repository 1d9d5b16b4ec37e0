package com.torvato.sdk.impl.app.exit;

import android.content.DialogInterface;

/**
 * 推荐游戏退出弹框关闭监听
 * */
class ExitDialogForSecondClosure implements DialogInterface.OnDismissListener {
    final ExitDialogForSecond second;

    ExitDialogForSecondClosure(ExitDialogForSecond second) {
        this.second = second;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 点击返回键或其他页面后，退出弹窗页面
        if (!this.second.exitClicked){
            this.second.callBack.close();
        }
    }
}
