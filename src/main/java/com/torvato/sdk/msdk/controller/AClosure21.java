package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.mobile.utils.MViewUtil;

class AClosure21 implements Runnable {

    final MsdkManager owner;

    final Context context;

    AClosure21(MsdkManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        if (this.owner.platform != null) {
            this.owner.platform.doExitGame(this.context);
        } else {
            MViewUtil.showAndoridExit(this.context, new ResultCallback() {
                @Override
                public void onFail(String msg) {
                    AClosure21.this.owner.callback.onExitGameFail();
                }

                @Override
                public void onSuccess() {
                    AClosure21.this.owner.callback.onExitGameSuccess();
                }
            });
        }
    }
}
