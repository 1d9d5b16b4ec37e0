/*
 * Adapts SDK results to an activity: success finishes the activity, while failure and cancellation
 * show a short toast with the reason after a "Fail:" or "Cancel:" prefix and leave the activity
 * open.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

public class ActivityResultCallback implements SdkResultCallback {
    /**
     * Also serves as the Context for both toasts, so it must be a live Activity when a failure or
     * cancel arrives.
     */
    final IFoxDemoActivity activity;

    ActivityResultCallback(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.finish();
    }

    @Override
    public void onFail(String s) {
        Toast.makeText(activity, "Fail:" + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String s) {
        Toast.makeText(activity, "Cancel:" + s, Toast.LENGTH_SHORT).show();
    }
}
