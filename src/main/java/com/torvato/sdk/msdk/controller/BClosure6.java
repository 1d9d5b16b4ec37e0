package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;

class BClosure6 implements SdkResultCallback {
    final SdkController controller;

    BClosure6(SdkController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        SdkController.verifyLogin(controller, bundle, new MsdkCallback() {
            @Override
            public void onSuccess(Bundle result) {
                controller.sdkCallback.onUserSwitchSuccess(result);
            }

            @Override
            public void onFail(String error) {
                controller.sdkCallback.onUserSwitchFail(error);
            }
        });
    }

    @Override
    public void onCancel(String message) {
        controller.sdkCallback.onUserSwitchFail("switch_cancel");
    }

    @Override
    public void onFail(String error) {
        controller.sdkCallback.onUserSwitchFail(error);
    }
}
