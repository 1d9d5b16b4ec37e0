/*
 * Resumes initialization after the init web dialog closes. initSdk passes it to
 * SdkEntry.showWebDialog, and both onSuccess and onFail run ApiResponseHandler's update check with
 * the stored data and callback, so the dialog's outcome does not change what follows. The static
 * checkUpdate does the same for UpdateCheckForwarder, which holds this callback rather than the
 * handler.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

import org.json.JSONObject;

/**
 * 更新检查回调
 */
public class UpdateCheckCallback implements ResultCallback {
    UpdateCheckCallback(ApiResponseHandler handler, JSONObject jsonObject, HttpCallBack callback) {
        this.handler = handler;
        this.data = jsonObject;
        this.callback = callback;
    }

    @Override
    public void onFail(String msg) {
        ApiResponseHandler.runUpdateCheck(handler, data, callback);
    }

    @Override
    public void onSuccess() {
        ApiResponseHandler.runUpdateCheck(handler, data, callback);
    }

    /**
     * 交给所属处理器检查更新
     */
    static void checkUpdate(UpdateCheckCallback owner, JSONObject data, HttpCallBack callback) {
        ApiResponseHandler.runUpdateCheck(owner.handler, data, callback);
    }

    final HttpCallBack callback;
    final JSONObject data;
    final ApiResponseHandler handler;
}
