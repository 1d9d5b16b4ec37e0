/*
 * On successful logout, clears the stored token, user name and Vname in SdkSettings and resets
 * authInProgress before passing the Bundle on; failure and cancel pass through untouched.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.confuse.config.SdkSettings;

class UserLogoutCallback implements SdkResultCallback {
    final SdkFacade facade;
    final SdkResultCallback callback;

    UserLogoutCallback(SdkFacade facade, SdkResultCallback sdkResultCallback) {
        this.facade = facade;
        this.callback = sdkResultCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Cleared before the game callback runs, so code in its onSuccess already sees empty
        // values.
        SdkSettings.setUserToken(facade.context, "");
        SdkSettings.setUserName(facade.context, "");
        SdkSettings.setUserVname(facade.context, "");
        SdkFacade.authInProgress = false;
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String s) {
        callback.onFail(s);
    }

    @Override
    public void onCancel(String s) {
        callback.onCancel(s);
    }
}
