/*
 * Handles the logout result. Success shows a toast and immediately starts an account switch, whose
 * result goes to LogoutSwitchCallback. Failure shows a toast, and cancel does nothing.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LogoutCallback implements SdkResultCallback { // logout

    final IFoxDemoActivity activity;

    LogoutCallback(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Toast.makeText(activity, "注销成功，请重新发起登录操作.", Toast.LENGTH_SHORT).show();
        // The switch is started only from onSuccess, so it never runs after a failed or cancelled
        // logout.
        activity.sdk.userSwitch(activity, new LogoutSwitchCallback(this));
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(activity, "注销失败，无需操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String msg) {

    }

}
