/*
 * Takes the group configuration bundle, logs its three values and passes them to
 * controller.verifyPayOrder, forwarding that call's outcome to the stored callback.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class BClosure15 implements MsdkCallback {
    final PlatformManager controller;
    final MResultCallback callback;

    BClosure15(PlatformManager controller, MResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String url = bundle.getString("url");
        String groupKey = bundle.getString("a_qq_group_key");
        String codeId = bundle.getString("code_id");
        // The values are concatenated as they are, so a missing key shows up in the log as the
        // text "null".
        controller.sendLog("<a_qq_group_key>" + groupKey + "<url>" + url + "<code_id>" + codeId);
        controller.verifyPayOrder(codeId, groupKey, url, new MResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * The error string is discarded; the caller only ever receives onSuccess from this path.
     */
    @Override
    public void onFail(String error) {
        // a missing group config does not block the caller
        callback.onSuccess();
    }
}
