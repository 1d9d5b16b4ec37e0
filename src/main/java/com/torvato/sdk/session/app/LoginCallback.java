/*
 * Handles the login started by LoginRunnable. Success shows a toast with the uid, uname, vname and
 * token from the result bundle. Failure and cancel show the message prefixed by fail or cancel.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LoginCallback implements SdkResultCallback {

    final LoginRunnable loginRunnable;

    LoginCallback(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Any key missing from the bundle makes getString return null, which the string
        // concatenation prints as the text null.
        Toast.makeText(loginRunnable.loginClick.activity, "登录或者注册成功" + "\n uid: " + bundle.getString("uid") + "\n uname: " + bundle.getString("uname") + "\n vname: " + bundle.getString("vname") + "\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(loginRunnable.loginClick.activity, "fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(loginRunnable.loginClick.activity, "cancel:" + msg, Toast.LENGTH_SHORT).show();
    }
}
