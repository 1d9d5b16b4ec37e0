/*
 * Reports the SDK initialisation result to the user as a short toast, with any failure message
 * appended to the error text.
 */
package com.torvato.sdk.session.app;

import android.widget.Toast;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class InitCallback implements ResultCallback { // init

    final IFoxDemoActivity activity;

    InitCallback(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "初始化成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(activity, "初始化失败:" + msg, Toast.LENGTH_SHORT).show();
    }
}
