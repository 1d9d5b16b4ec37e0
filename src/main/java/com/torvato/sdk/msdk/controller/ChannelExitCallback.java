/*
 * Finishes the exit flow after an exit step succeeds. For channels other than 102 and 104 it first
 * calls platformCore.mExitGame, and in both branches it then reports onExitGameSuccess.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class ChannelExitCallback implements ResultCallback {
    final PlatformManager controller;
    final Context context;

    ChannelExitCallback(PlatformManager controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // channels 102 and 104 handle the exit themselves
        if (controller.msdkBean.getSdk() != 102 && controller.msdkBean.getSdk() != 104) {
            controller.platformCore.mExitGame(context);
            controller.callback.onExitGameSuccess();
        } else {
            controller.callback.onExitGameSuccess();
        }
    }

    /**
     * onFail is empty, so on this path the game receives neither an exit success nor an exit
     * failure.
     */
    @Override
    public void onFail(String error) {
    }
}
