/*
 * Wraps the game's login callback so that a successful login is reported only after
 * SdkFacade.checkMinorPolicy passes. authInProgress is set before the check starts. A policy
 * failure turns the login into onFail with the policy's message, and the login Bundle is then not
 * delivered.
 */
package com.torvato.sdk.session.app;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class UserLoginCallback implements SdkResultCallback {
    final SdkFacade facade;
    final Context context;
    final SdkResultCallback callback;

    UserLoginCallback(SdkFacade facade, Context context, SdkResultCallback sdkResultCallback) {
        this.facade = facade;
        this.context = context;
        this.callback = sdkResultCallback;
    }

    @Override
    public void onSuccess(final Bundle bundle) {
        SdkFacade.authInProgress = true;
        facade.checkMinorPolicy(new ResultCallback() {
            @Override
            public void onSuccess() {
                facade.hideFloat(context);
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(String str) {
                callback.onFail(str);
            }
        });
    }

    @Override
    public void onFail(String s) {
        callback.onFail(s);
    }

    @Override
    public void onCancel(String s) {
        // Cancel forwards first and hides the float after, the reverse of the success path.
        callback.onCancel(s);
        facade.hideFloat(context);
    }
}
