/*
 * Handles the permission result. It records whether READ_PHONE_STATE was granted in the static
 * CommonUtil.hasPhoneStatePermission flag, then continues initialization. Both outcomes log the
 * list and call initRequest with the configured splash setting and false, so init goes ahead even
 * when permissions are refused. A list that lacks that permission leaves the flag unchanged.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.permission.PermissionCallback;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.List;

class PermissionResultCallback implements PermissionCallback {
    final MsdkManager owner;

    PermissionResultCallback(MsdkManager msdkManager) {

        this.owner = msdkManager;
    }

    @Override
    public void onFail(List<String> failList) {
        this.owner.logInfo("获取权限【失败】" + failList.toString());
        if (failList.contains("android.permission.READ_PHONE_STATE")) {
            CommonUtil.hasPhoneStatePermission = false;
        }
        this.owner.initRequest(this.owner.sdkConfig.isShowSplash(), false);
    }

    @Override
    public void onSuccess(List<String> successList) {
        this.owner.logInfo("获取权限【成功】" + successList.toString());
        if (successList.contains("android.permission.READ_PHONE_STATE")) {
            CommonUtil.hasPhoneStatePermission = true;
        }
        this.owner.initRequest(this.owner.sdkConfig.isShowSplash(), false);

    }

}
