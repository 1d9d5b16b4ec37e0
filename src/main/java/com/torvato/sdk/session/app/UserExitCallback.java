/*
 * Wraps the game's exit callback. Success clears SdkFacade.authInProgress before the Bundle is
 * forwarded, while failure and cancel post a hideFloat for the stored context and then forward the
 * message.
 */
package com.torvato.sdk.session.app;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class UserExitCallback implements SdkResultCallback {
    final SdkFacade facade;
    final SdkResultCallback callback;
    final Context context;

    UserExitCallback(SdkFacade facade, SdkResultCallback sdkResultCallback, Context context) {
        this.facade = facade;
        this.callback = sdkResultCallback;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        SdkFacade.authInProgress = false;
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String s) {
        facade.hideFloat(context);
        callback.onFail(s);
    }

    @Override
    public void onCancel(String s) {
        facade.hideFloat(context);
        callback.onCancel(s);
    }
}
