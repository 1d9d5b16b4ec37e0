/*
 * Handles the permission result that gates the init request. On success it sets the shared
 * MCommonUtil phone-state flag if phone state was granted, then starts init. On failure it clears
 * that flag if phone state was denied, then asks again.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.open.main.OpenPermissionUtils;
import com.torvato.sdk.mobile.utils.MCommonUtil;

import java.util.List;

class PermissionInitCallback implements OpenPermissionUtils.OpenPermissionCallback {
    final MsdkManager owner;

    PermissionInitCallback(MsdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<String> permissions) {
        this.owner.logInfo("获取权限【成功】" + permissions.toString());
        if (permissions.contains("android.permission.READ_PHONE_STATE"))
            MCommonUtil.hasPhoneStatePermission = true;
        this.owner.initRequest(true, false);
    }

    @Override
    public void onFail(List<String> permissions) {
        this.owner.logInfo("获取权限【失败】" + permissions.toString());
        if (permissions.contains("android.permission.READ_PHONE_STATE"))
            MCommonUtil.hasPhoneStatePermission = false;
        // Whether or not a permission is marked always-denied, the request is repeated; init
        // starts only from onSuccess.
        if (OpenPermissionUtils.hasAlwaysDeniedPermission(this.owner.context, permissions)) {
            this.owner.requestPermissions();
        } else {
            this.owner.requestPermissions();
        }
    }
}
