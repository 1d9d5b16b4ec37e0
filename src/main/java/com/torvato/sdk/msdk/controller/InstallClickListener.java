/*
 * Positive-button listener for the install prompt. It cancels the notification that has
 * UpdateDialog's notificationId, then hands the APK to the system installer through
 * UpdateUtils.installApk.
 */
package com.torvato.sdk.msdk.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.torvato.sdk.mobile.views.UpdateDialog;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {

    final Context context;

    final File apkFile;

    InstallClickListener(Context context, File apkFile) {
        this.context = context;
        this.apkFile = apkFile;
    }

    public void onClick(View v) {
        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(UpdateDialog.notificationId);
        UpdateUtils.installApk(this.context, this.apkFile);
    }
}
