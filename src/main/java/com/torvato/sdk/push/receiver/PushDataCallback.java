/*
 * Last stage of the push chain: failures from parsePushList are logged and reported through the
 * SdkApiClient, reached via the parent PushStatusCallback and its PushRequestCallback;
 * parsePushList never calls onSuccess.
 */
package com.torvato.sdk.push.receiver;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class PushDataCallback implements MsdkCallback {
    final PushStatusCallback binding;

    PushDataCallback(PushStatusCallback parent) {
        super();
        this.binding = parent;
    }


    @Override
    public void onSuccess(Bundle res) {
    }

    @Override
    public void onFail(String description) {
        binding.requestCallback.receiver.log("推送数据失败:" + description);
        binding.requestCallback.http.reportError("error_push", "推送数据失败:" + description);
    }
}
