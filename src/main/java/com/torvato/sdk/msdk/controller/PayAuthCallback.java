/*
 * Receives the parsed pay order reply. On success the reply goes to handlePayOrder with a
 * PayOrderCallback. Failure code 103 opens the identity web dialog, and its TokenDialogCallback
 * may resubmit the order. Any other failure reports onPayFail.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.msdk.http.ApiUrls;

class PayAuthCallback implements HttpCallBack {
    final PayOrderHttpCallback parent;

    PayAuthCallback(PayOrderHttpCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String response) {
        this.parent.manager.accountHttpService.handlePayOrder(response, new PayOrderCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        // 103: identity verification is required before paying
        if (code == 103) {
            SdkWebManager.showAuthWebDialog(this.parent.manager.context, ApiUrls.idAuthUrl, false, true, new TokenDialogCallback(this));
        } else {
            this.parent.manager.callback.onPayFail(msg);
        }

    }
}
