/*
 * Handler that applies download events to an UpdateDialog by reading and writing its fields
 * directly. On start it creates the notification, and on progress it updates the size, speed,
 * progress bar and notification. When the download ends it prompts install, or it shows a toast on
 * failure.
 */
package com.torvato.sdk.mobile.views;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.controller.UpdateUtils;
import com.torvato.sdk.m.model.MConfigManager;

import java.io.File;

class UpdateProgressHandler extends Handler {
	final UpdateDialog dialog;

	UpdateProgressHandler(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	// what: 0 finished, 1 progress, 2 failed, 3 started
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
      this.dialog.createNotification();
      // Records, under the notification id, that an update download has started.
      MConfigManager.setUpdateStartState(this.dialog.context, "" + UpdateDialog.notificationId, true);
			break;
		case 0:
			File file = (File) msg.obj;
			// A missing or zero-length file is reported as a failure instead of prompting install.
			if (file != null && file.length() > 0L) {
        String completeTip = this.dialog.getResString("torvato_update_complete") + file.getAbsoluteFile().toString();
        UpdateUtils.showToast(this.dialog.context, completeTip);
        UpdateUtils.promptInstall(this.dialog.forceUpdate,
                    this.dialog.context, file);
				this.dialog.dismiss();
			} else {
        String completeTip = this.dialog.getResString("torvato_update_fail");
        UpdateUtils.showToast(this.dialog.context, completeTip);
			}
			break;
		case 1:
			String progressText = (String) msg.obj;
			if (TextUtils.isEmpty(progressText))
				return;
			String[] result = progressText.split("_");
			// Anything other than exactly four fields is ignored; for example, "1_2_3" leaves the
			// UI as it is.
			if (result == null || result.length != 4)
				return;
			String nowText = this.dialog.formatSize(Long.parseLong(result[0]));
			String maxText = this.dialog.formatSize(Long.parseLong(result[1]));
			String bytePreSocondsText = this.dialog.formatSize(Long.parseLong(result[2])) + "/s";
			// The percent is truncated, so "49.9" shows as 49.
			this.dialog.progress = (int) Float.parseFloat(result[3]);
			this.dialog.sizeText.setText(nowText + "/" + maxText);
			this.dialog.speedText.setText(bytePreSocondsText);
			this.dialog.progressBar.setProgress(this.dialog.progress);
			// Without a notification manager, only the dialog's own views are updated.
			if (this.dialog.notificationManager == null)
				return;
			int titleId = CommonUtil.getResourcesID("update_text", "id",
					this.dialog.context);
			int progressId = CommonUtil.getResourcesID("update_progress", "id",
					this.dialog.context);
			String text = "";
			if (this.dialog.progress == 100) {
				text = "已完成";
			} else if ("0B/s".endsWith(bytePreSocondsText)) {
				text = "已暂停";
			} else {
				text = this.dialog.notificationTitle + "   " + nowText + "/" + maxText
						+ "   " + bytePreSocondsText;
			}
			this.dialog.remoteViews.setTextViewText(titleId, text);
			this.dialog.remoteViews.setProgressBar(progressId, 100,
					this.dialog.progress, false);
			this.dialog.notification.contentView = this.dialog.remoteViews;
			this.dialog.notificationManager.notify(UpdateDialog.notificationId,
					this.dialog.notification);
			break;
		case 2:
			String errorInfo = (String) msg.obj;
      String failTip = this.dialog.getResString("torvato_update_fail") + ":" + errorInfo;
      UpdateUtils.showToast(this.dialog.context, failTip);
			// The notification is removed on failure so that no stale progress stays on screen.
			if (this.dialog.notificationManager != null)
				this.dialog.notificationManager.cancel(UpdateDialog.notificationId);
			break;
		}
	}
}
