/*
 * Handles the positive button by closing the dialog and calling SettingsLauncher with request code
 * GOTO_PERMISSION_SETTING. PermissionActivity.onActivityResult matches that code and requests the
 * permissions again.
 */
package com.torvato.sdk.framework.permission;

import android.view.View;

import com.torvato.sdk.confuse.dialog.MessageDialog;

class SettingsClickListener implements View.OnClickListener {
    final PermissionActivity activity;
    final MessageDialog dialog;
    SettingsClickListener(PermissionActivity activity,MessageDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SettingsLauncher.openSettingsForResult(activity, PermissionActivity.GOTO_PERMISSION_SETTING);
    }
}
