package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.mobile.utils.MViewUtil;

class AClosure21 implements Runnable {

    final HeartbeatCallback owner;

    final Context context;

    AClosure21(HeartbeatCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        if (HeartbeatCallback.getPlatform(this.owner) != null) {
            HeartbeatCallback.getPlatform(this.owner).doExitGame(this.context);
        } else {
            MViewUtil.showAndoridExit(this.context, new ResultCallback() {
                @Override
                public void onFail(String msg) {
                    HeartbeatCallback.getCallback(AClosure21.this.owner).onExitGameFail();
                }

                @Override
                public void onSuccess() {
                    HeartbeatCallback.getCallback(AClosure21.this.owner).onExitGameSuccess();
                }
            });
        }
    }
}
