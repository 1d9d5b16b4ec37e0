/*
 * Permission result handler that never starts init: success is only logged, and after a failure it
 * asks again only while no denied permission is marked always-denied, so a permanent refusal ends
 * the loop.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.open.main.OpenPermissionUtils;

import java.util.List;

class PermissionRetryCallback implements OpenPermissionUtils.OpenPermissionCallback {
    final MsdkManager owner;

    PermissionRetryCallback(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<String> permissions) {
        this.owner.logInfo("获取权限【成功】" + permissions.toString());
    }

    @Override
    public void onFail(List<String> permissions) {
        this.owner.logInfo("获取权限【失败】" + permissions.toString());
        if (!OpenPermissionUtils.hasAlwaysDeniedPermission(this.owner.context, permissions))
            this.owner.requestPermissions();
    }
}
