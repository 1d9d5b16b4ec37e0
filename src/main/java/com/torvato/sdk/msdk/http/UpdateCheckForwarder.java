/*
 * Result callback that runs the update check through an UpdateCheckCallback's handler, using its
 * own data and HttpCallBack rather than those stored in that callback; success and failure take
 * the same path.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

import org.json.JSONObject;

class UpdateCheckForwarder implements ResultCallback {
    UpdateCheckForwarder(UpdateCheckCallback parent, JSONObject jsonObject, HttpCallBack callback) {
        this.handler = parent;
        this.data = jsonObject;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        UpdateCheckCallback.checkUpdate(this.handler, data, callback);
    }

    @Override
    public void onFail(String msg) {
        UpdateCheckCallback.checkUpdate(this.handler, data, callback);
    }

    final HttpCallBack callback;
    final JSONObject data;
    final UpdateCheckCallback handler;
}
