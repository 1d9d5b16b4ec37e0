package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class BClosure10 implements ResultCallback {
    final SdkController controller;
    final Context context;

    BClosure10(SdkController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // channels 102 and 104 handle the exit themselves
        if (controller.sdkConfig.getSdk() != 102 && controller.sdkConfig.getSdk() != 104) {
            controller.platform.mExitGame(context);
            controller.sdkCallback.onExitGameSuccess();
        } else {
            controller.sdkCallback.onExitGameSuccess();
        }
    }

    @Override
    public void onFail(String error) {
    }
}
