/*
 * First link of the HTTP result chain. A successful response goes to the facade's helper along
 * with a VerifyHttpCallback, which later reaches back here for the manager and the final callback.
 * An HTTP failure drops the code and forwards only the message.
 */
package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

class HttpWrapperCallback implements HttpCallBack {
    final SdkFacade manager;
    final ResultCallback callback;

    HttpWrapperCallback(SdkFacade manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        manager.helper.dispatchHttpResult(response, new VerifyHttpCallback(this));
    }

    @Override
    public void onFail(final int code, final String msg) {
        callback.onFail(msg);
    }
}
