/*
 * On click, cancels the update notification identified by UpdateDialog.notificationId, then
 * installs the downloaded APK file through UpdateUtils.installApk.
 */
package com.torvato.sdk.msdk.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.torvato.sdk.mobile.views.UpdateDialog;

import java.io.File;

final class InstallApkClickListener implements View.OnClickListener {
    final Context context;
    final File apkFile;

    InstallApkClickListener(Context context, File apkFile) {
        this.context = context;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(View view) {
        ((NotificationManager) context.getSystemService("notification")).cancel(UpdateDialog.notificationId);
        UpdateUtils.installApk(context, apkFile);
    }
}
