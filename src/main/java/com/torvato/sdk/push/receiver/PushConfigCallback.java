/*
 * Chains a push config HTTP reply through PushReceiver in three stages using inline callbacks. The
 * raw reply goes to handleResponse, and a reply with code 200 then goes to parsePushList. A
 * failure at any stage is logged and reported through the SdkApiClient under the "error_push" key,
 * with a message that names the stage. It builds the same chain that PushRequestCallback,
 * PushStatusCallback and PushDataCallback build from named classes.
 */
package com.torvato.sdk.push.receiver;

import android.os.Bundle;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.msdk.http.SdkApiClient;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class PushConfigCallback implements HttpCallBack {
    final PushReceiver receiver;
    final SdkApiClient owner;

    PushConfigCallback(PushReceiver r, SdkApiClient owner) {
        super();
        this.receiver = r;
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        receiver.handleResponse(response, new HttpCallBack() {
            @Override
            public void onSuccess(String responseString) {
                receiver.parsePushList(responseString, new MsdkCallback() {
                    @Override
                    public void onFail(String msg) {
                        receiver.log("推送数据失败:" + msg);
                        owner.reportError("error_push", "推送数据失败:" + msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {

                    }
                });
            }

            @Override
            public void onFail(int i, String msg) {
                receiver.log("推送状态失败:" + msg);
                owner.reportError("error_push", "推送状态失败:" + msg);
            }
        });
    }

    @Override
    public void onFail(int i, String msg) {
        receiver.log("推送请求失败:" + msg);
        owner.reportError("error_push", "推送请求失败:" + msg);
    }
}
