/*
 * Builds and shows MessageDialog prompts: an exit confirmation whose two buttons report success or
 * failure, and a single-button tips dialog that reports success when it is dismissed.
 */
package com.torvato.sdk.mobile.utils;

import android.content.Context;

import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.utils.ToastUtil;

public class MViewUtil extends ToastUtil {
    public MViewUtil() {
    }

    /**
     * Confirm maps to onSuccess and cancel to onFail; each button closes the dialog before calling
     * back.
     */
    public static void showAndoridExit(Context context, ResultCallback callback) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle("退出游戏").setMessage("还有更精彩的内容等着您，确定现在退出游戏吗？").setPositiveButton("确定", new ConfirmExitListener(dialog, callback)).setNegativeButton("取消", new CancelExitListener(dialog, callback));
        dialog.showDialog();
    }

    public static void showTips(Context context, String message, final ResultCallback callback) {
        showTips(context, message, false, callback);
    }

    /**
     * Back cannot cancel this dialog, and an outside touch closes it only when
     * isTouchOutsideCancel is true; the confirm button gets a null callback, so success reaches
     * the caller through the dismiss listener.
     */
    public static void showTips(Context context, String message, boolean isTouchOutsideCancel, ResultCallback callback) {
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setCanceledOnTouchOutside(isTouchOutsideCancel);
        messageDialog.setCancelable(false);
        messageDialog.setDismissListener(new DismissListener(messageDialog, callback));
        messageDialog.setTitle("提示").setMessage(message).setPositiveButton("确定", new ConfirmTipsListener(messageDialog, null));
        messageDialog.showDialog();
    }
}
