package com.torvato.sdk.msdk.controller;

import com.torvato.open.main.OpenPermissionUtils;
import com.torvato.sdk.mobile.utils.MCommonUtil;

import java.util.List;

class AClosure12 implements OpenPermissionUtils.OpenPermissionCallback {
    final HeartbeatCallback owner;

    AClosure12(HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<String> permissions) {
        HeartbeatCallback.logInfo(this.owner, "获取权限【成功】" + permissions.toString());
        if (permissions.contains("android.permission.READ_PHONE_STATE"))
            MCommonUtil.readPhoneStateGranted = true;
        HeartbeatCallback.doInit(this.owner, true, false);
    }

    @Override
    public void onFail(List<String> permissions) {
        HeartbeatCallback.logInfo(this.owner, "获取权限【失败】" + permissions.toString());
        if (permissions.contains("android.permission.READ_PHONE_STATE"))
            MCommonUtil.readPhoneStateGranted = false;
        if (OpenPermissionUtils.hasAlwaysDeniedPermission(HeartbeatCallback.getContext(this.owner), permissions)) {
            this.owner.requestPermissions(HeartbeatCallback.getContext(this.owner), permissions);
        } else {
            HeartbeatCallback.checkPermissions(this.owner);
        }
    }
}
