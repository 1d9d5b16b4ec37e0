/*
 * Handles the negative button of the settings dialog. It closes the dialog, reports the denied
 * list through the shared static callback, and finishes the activity, which ends the permission
 * flow.
 */
package com.torvato.sdk.framework.permission;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

import java.util.List;

class DenyClickListener implements View.OnClickListener{
    final PermissionActivity activity;
    final MessageDialog dialog;
    final List deniedPermissions;
    DenyClickListener(PermissionActivity activity,MessageDialog dialog,List denied){
        this.activity=activity;
        this.dialog=dialog;
        this.deniedPermissions=denied;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(PermissionActivity.permissionCallback!=null){
            PermissionActivity.permissionCallback.onFail(deniedPermissions);
            // Cleared so the callback fires only once and no later request sees a stale one.
            PermissionActivity.permissionCallback=null;
        }
        this.activity.finish();
    }
}
