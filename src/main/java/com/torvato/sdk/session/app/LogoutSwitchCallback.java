/*
 * Second step after logout: reports the account switch started by LogoutCallback. Success toasts
 * the new uid, uname, vname and token. Failure and cancel carry the logout fail and logout cancel
 * prefixes, which set them apart from other switch toasts.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LogoutSwitchCallback implements SdkResultCallback {

    final LogoutCallback logoutCallback;

    LogoutSwitchCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The context for the toast comes from the activity held by the LogoutCallback that
        // created this object.
        Toast.makeText(logoutCallback.activity, "主动切换帐号成功" + "\n uid: " + bundle.getString("uid") + "\n uname: " + bundle.getString("uname") + "\n vname: " + bundle.getString("vname") + "\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(logoutCallback.activity, "logout fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(logoutCallback.activity, "logout cancel:" + msg, Toast.LENGTH_SHORT).show();
    }
}
