/*
 * Gate that runs after an earlier step has succeeded. It passes if the minor check is switched off
 * in settings, or if the current user has guardian info stored. Otherwise it fails with a message
 * that guardian info is missing. Upstream failures pass through unchanged.
 */
package com.torvato.sdk.session.app;

import android.content.Context;

import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.interfaces.ResultCallback;

class GuardianCheckCallback implements ResultCallback {
    final SdkFacade manager;
    final Context context;
    final ResultCallback callback;

    GuardianCheckCallback(SdkFacade manager, Context context, ResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // When the check is off, the stored guardian flag is never read.
        if (SdkSettings.isNoAdultClose(context)) {
            callback.onSuccess();
        } else {
            Context ctx = context;
            // The guardian flag is looked up under the user id held in the same game preferences.
            if (GameSettings.getUserGuard(ctx, GameSettings.getUserId(ctx))) {
                callback.onSuccess();
            } else {
                callback.onFail("您还未添加监护人信息");
            }
        }
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }
}
