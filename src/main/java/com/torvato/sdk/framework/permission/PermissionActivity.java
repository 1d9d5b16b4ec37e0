/*
 * Runs the runtime permission request for the permissions named in the intent extra and reports
 * the outcome through a static callback that PermissionRequester stores before launching it.
 * onCreate asks for the permissions, and onRequestPermissionsResult splits grants from denials. It
 * then reports success, asks again, or shows a dialog whose buttons lead either to settings or to
 * failure. Coming back from settings triggers another request, and each reporting path clears the
 * callback.
 */
package com.torvato.sdk.framework.permission;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.s.core.activity.TorvatoBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionActivity extends TorvatoBaseActivity {
    public static final String REQUEST_PERMISSION = "REQUEST_PERMISSION";
    /**
     * Shared with PermissionRequester and both click listeners; whichever one reports a result
     * sets it back to null.
     */
    public static PermissionCallback permissionCallback;
    public static final int REQUEST_CODE_PERMISSION = 0x1000;
    public static final int GOTO_PERMISSION_SETTING = 0x1001;
    private String[] requestedPermissions;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            handlePermissionResults(permissions, grantResults);
        }
    }

    /**
     * Example: permissions {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED} give allowed
     * [CAMERA] and denied [RECORD_AUDIO], so the denied branch runs. An empty result array leaves
     * both lists empty and reports success with an empty list.
     */
    private void handlePermissionResults(String[] permissions, int[] grantResults) {
        List<String> allowed = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allowed.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.size() == 0) {
            if (permissionCallback != null) {
                permissionCallback.onSuccess(allowed);
                permissionCallback = null;
            }
            finish();
        } else {
            // Ask again while a rationale can still be shown; otherwise point the user to the system settings
            if (PermissionRequester.shouldShowRationale(this, denied.toArray(new String[0]))) {
                // Re-requests the full original set, not only the denied permissions.
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            } else {
                String grans = TextUtils.join("\n", PermissionGroups.getPermissionGroups(this, denied.toArray(new String[0])));
                String msg = "为了正常游戏，需要您在#手机设置#中允许以下权限:\n" + grans;
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("提示").setCancelable(false).setCanceledOnTouchOutside(false).setMessage(msg)
                        .setPositiveButton("现在设置", new SettingsClickListener(this, dialog))
                        .setNegativeButton("狠心拒绝", new DenyClickListener(this, dialog, denied));
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_PERMISSION_SETTING) {
            // On return from the settings request, every original permission is asked for again,
            // so the result path runs once more against the new state.
            requestPermissions(requestedPermissions, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestedPermissions = intent.getStringArrayExtra(REQUEST_PERMISSION);
        // A missing extra or a missing callback ends the activity at once, and onFail receives
        // null rather than a list.
        if (requestedPermissions == null || permissionCallback == null) {
            if (permissionCallback != null) {
                permissionCallback.onFail(null);
                permissionCallback = null;
            }
            finish();
            return;
        }
        // Below API 23, every requested permission is reported as allowed without prompting.
        if (Build.VERSION.SDK_INT < 23) {
            permissionCallback.onSuccess(new ArrayList<>(Arrays.asList(requestedPermissions)));
            finish();
            return;
        }
        requestPermissions(requestedPermissions, REQUEST_CODE_PERMISSION);
    }

}
