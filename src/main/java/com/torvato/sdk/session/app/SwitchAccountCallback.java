/*
 * Handles an account switch started by SwitchAccountClickListener. Success toasts the new uid,
 * uname, vname and token from the bundle. Failure and cancel show the message prefixed by fail or
 * cancel.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class SwitchAccountCallback implements SdkResultCallback {

    final SwitchAccountClickListener switchClick;

    SwitchAccountCallback(SwitchAccountClickListener switchClick) {
        this.switchClick = switchClick;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Missing bundle keys print as null in the toast text, since getString returns null for
        // them.
        Toast.makeText(switchClick.activity, "主动切换帐号成功" + "\n uid: " + bundle.getString("uid") + "\n uname: " + bundle.getString("uname") + "\n vname: " + bundle.getString("vname") + "\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(switchClick.activity, "fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(switchClick.activity, "cancel:" + msg, Toast.LENGTH_SHORT).show();
    }
}
