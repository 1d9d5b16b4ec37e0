/*
 * Start/pause toggle for the update download: while downloading, it clears the flag, restores the
 * start label and pauses; otherwise it starts the download.
 */
package com.torvato.sdk.mobile.views;

import android.view.View;

class UpdateToggleClickListener implements View.OnClickListener {
	final UpdateDialog dialog;

	UpdateToggleClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (this.dialog.downloading) {
			this.dialog.downloading = false;
			this.dialog.startButton.setText(
					this.dialog.getResString("torvato_update_start"));
			this.dialog.pauseDownload(this.dialog.downloadUrl);
		} else {
			this.dialog.startDownload(this.dialog.downloadUrl);
		}
	}
}
