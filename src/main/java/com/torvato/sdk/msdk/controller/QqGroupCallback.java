/*
 * MsdkCallback bridging to an MResultCallback. A success Bundle supplies url, a_qq_group_key and
 * code_id, which are logged and passed to verifyPayOrder with a ProxyResultCallback.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class QqGroupCallback implements MsdkCallback {


    final PlatformManager platform;
    final MResultCallback callback;

    QqGroupCallback(PlatformManager platform, MResultCallback callback) {

        this.platform = platform;
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        // A failure is still reported to the caller as success, so the flow continues without
        // verification.
        this.callback.onSuccess();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String url = bundle.getString("url");
        String s = bundle.getString("a_qq_group_key");
        String order_id = bundle.getString("code_id");
        this.platform.sendLog("<a_qq_group_key>" + s + "<url>" + url + "<code_id>" + order_id);
        this.platform.verifyPayOrder(order_id, s, url, new ProxyResultCallback(this));


    }
}
