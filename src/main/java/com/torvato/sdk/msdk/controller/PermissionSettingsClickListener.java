/*
 * Dialog button that opens the permission settings through OpenPermissionUtils.setPermission. When
 * that reports success the permissions are requested again; a failure is ignored, so the flow
 * stops there.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

import com.torvato.open.main.OpenPermissionUtils;

class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final MsdkManager owner;

    PermissionSettingsClickListener(MsdkManager owner) {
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
                PermissionSettingsClickListener.this.owner.requestPermissions();
            }
        });
    }
}
