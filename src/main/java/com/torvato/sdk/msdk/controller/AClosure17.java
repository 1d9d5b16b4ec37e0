package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

import com.torvato.open.main.OpenPermissionUtils;

class AClosure17 implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    AClosure17(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpenPermissionUtils.setPermission(this.owner.context, new OpenPermissionUtils.OpenPermissionSettigsCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
                AClosure17.this.owner.requestPermissions();
            }
        });
    }
}
