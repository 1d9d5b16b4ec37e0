/*
 * Opens the system app-details settings screen for this app; the caller later receives requestCode
 * in its onActivityResult.
 */
package com.torvato.sdk.framework.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，返回时回到onActivityResult
 */
public class SettingsLauncher {

    public static void openSettingsForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
