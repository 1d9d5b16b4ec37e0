/*
 * Second link of the HTTP chain. A successful response is passed again to the helper's
 * getDailyAmount along with an AgeCheckCallback. A failure goes straight to the outermost
 * callback, dropping the code.
 */
package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.http.HttpCallBack;

class VerifyHttpCallback implements HttpCallBack {
    final HttpWrapperCallback wrapper;

    VerifyHttpCallback(HttpWrapperCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(String response) {
        wrapper.manager.helper.getDailyAmount(response, new AgeCheckCallback(this));
    }

    @Override
    public void onFail(final int code, final String msg) {
        wrapper.callback.onFail(msg);
    }
}
