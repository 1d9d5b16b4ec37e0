/*
 * Final stage of the payment-limit chain. It reads the amount from the result bundle and compares
 * it with the configured maximum for minors. At or below the limit it reports success at once.
 * Above it, a warning dialog must be confirmed first. Failures go straight to the outermost
 * callback, reached through verifyCallback.wrapper.
 */
package com.torvato.sdk.session.app;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;

class AgeCheckCallback implements BundleResultCallback {
    final VerifyHttpCallback verifyCallback;

    AgeCheckCallback(VerifyHttpCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The facade's context is reached back through VerifyHttpCallback to the
        // HttpWrapperCallback that started the chain.
        Context context = verifyCallback.wrapper.manager.context;
        // amounts above the minor's limit need a confirmed warning first
        if (bundle.getInt("amount") > SdkSettings.getNoAdultPayMax(context)) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setTitle("温馨提示");
            dialog.setMessage("您未满18岁，请谨慎消费!");
            dialog.setPositiveButton("确定", new ConfirmClickListener(this));
            // The dialog can't be dismissed by back or an outside touch, so the confirm button is
            // the only way on. For example, with a limit of 100, an amount of 150 shows the dialog
            // and 100 succeeds directly.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            verifyCallback.wrapper.callback.onSuccess();
        }
    }

    @Override
    public void onFail(String msg) {
        verifyCallback.wrapper.callback.onFail(msg);
    }
}
