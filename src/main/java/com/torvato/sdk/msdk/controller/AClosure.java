package com.torvato.sdk.msdk.controller;

import com.torvato.open.main.OpenPermissionUtils;

import java.util.List;

class AClosure implements OpenPermissionUtils.OpenPermissionCallback {
    final HeartbeatCallback owner;

    AClosure(HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<String> permissions) {
        HeartbeatCallback.logInfo(this.owner, "获取权限【成功】" + permissions.toString());
    }

    @Override
    public void onFail(List<String> permissions) {
        HeartbeatCallback.logInfo(this.owner, "获取权限【失败】" + permissions.toString());
        if (!OpenPermissionUtils.hasAlwaysDeniedPermission(HeartbeatCallback.getContext(this.owner), permissions))
            HeartbeatCallback.reRequestPermissions(this.owner);
    }
}
