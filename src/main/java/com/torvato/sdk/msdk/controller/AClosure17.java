package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

import com.torvato.open.main.OpenPermissionUtils;

class AClosure17 implements DialogInterface.OnClickListener {
    final HeartbeatCallback owner;

    AClosure17(HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpenPermissionUtils.setPermission(HeartbeatCallback.getContext(this.owner), new OpenPermissionUtils.OpenPermissionSettigsCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
                HeartbeatCallback.checkPermissions(AClosure17.this.owner);
            }
        });
    }
}
