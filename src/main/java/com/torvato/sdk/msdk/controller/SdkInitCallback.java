/*
 * Reports channel SDK initialisation to the platform callback: success becomes onInitSuccess, and
 * failure passes its error text to onInitFail.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class SdkInitCallback implements ResultCallback {
    final PlatformManager controller;

    SdkInitCallback(PlatformManager controller) {
        this.controller = controller;
    }

    @Override
    public void onFail(String error) {
        controller.callback.onInitFail(error);
    }

    @Override
    public void onSuccess() {
        controller.callback.onInitSuccess();
    }
}
