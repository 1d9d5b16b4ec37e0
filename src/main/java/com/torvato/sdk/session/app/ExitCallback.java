/*
 * Handles the result of the exit request started by ExitRunnable. Success finishes the activity,
 * reached through exitRunnable.exitClick. Failure and cancel only show a toast with the message
 * prefixed by its kind.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class ExitCallback implements SdkResultCallback {

    final ExitRunnable exitRunnable;

    ExitCallback(ExitRunnable exitRunnable) {
        this.exitRunnable = exitRunnable;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Finishing the activity is the only outcome that closes the screen; fail and cancel leave
        // it open.
        exitRunnable.exitClick.activity.finish();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(exitRunnable.exitClick.activity, "fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(exitRunnable.exitClick.activity, "cancel:" + msg, Toast.LENGTH_SHORT).show();
    }
}
