/*
 * Toasts the result of any account switch it is handed to. Success shows the uid, uname, vname and
 * token, labelled as a switch-listener event. Failure and cancel use switch prefixes that set them
 * apart from the other switch callbacks.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class SwitchListenerCallback implements SdkResultCallback {

    final IFoxDemoActivity activity;

    SwitchListenerCallback(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Toast.makeText(activity, "切换帐号监听：成功" + "\n uid: " + bundle.getString("uid") + "\n uname: " + bundle.getString("uname") + "\n vname: " + bundle.getString("vname") + "\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(activity, "switch fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(activity, "switch cancel:" + msg, Toast.LENGTH_SHORT).show();
    }
}
