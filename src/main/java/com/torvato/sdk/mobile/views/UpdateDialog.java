/*
 * Update dialog that shows the release notes, downloads the new package and mirrors progress into
 * an ongoing notification. The start and close buttons get listener objects that hold this dialog
 * and call back into startDownload, pauseDownload and onForceClose. Download events arrive at an
 * UpdateDownloadCallback built with the file name and URL. The downloading flag stops a second
 * start, and off Wi-Fi the user must confirm in a MessageDialog before confirmDownload runs. With
 * forceUpdate set, the dialog can't be cancelled.
 */
package com.torvato.sdk.mobile.views;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.torvato.open.main.OpenDownloadUtils;
import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.msdk.controller.UpdateUtils;

/**
 * 更新下载框：显示更新说明，下载安装包并在通知栏显示进度
 */
public class UpdateDialog extends Dialog {

	/**
	 * One fixed id, so every notify call replaces the same notification instead of adding another.
	 */
	public static int notificationId = 10086;
	private static final String CHANNEL_ID = "torvato_update";

	Context context;
	boolean forceUpdate;
	String downloadUrl;
	private String description;
	boolean downloading;
	int progress;
	Handler handler;
	Button startButton;
	TextView sizeText;
	TextView speedText;
	ProgressBar progressBar;
	NotificationManager notificationManager;
	RemoteViews remoteViews;
	Notification notification;
	String notificationTitle;

	public UpdateDialog(Context context, boolean forceUpdate, String description, String url) {
		super(context);
		this.context = context;
		this.forceUpdate = forceUpdate;
		this.description = description;
		this.downloadUrl = url;
		this.handler = new UpdateProgressHandler(this);
		// The app's label serves as both the notification text and the channel name.
		this.notificationTitle = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		// With a forced update the back key does nothing. Outside touches never cancel the dialog.
		setCancelable(!forceUpdate);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme", "style", context));
		setContentView(CommonUtil.getResourcesID("torvato_dialog_update", "layout", context));
		TextView descText = (TextView) findViewById(CommonUtil.getResourcesID("torvato_update_desc", "id", context));
		sizeText = (TextView) findViewById(CommonUtil.getResourcesID("torvato_update_size", "id", context));
		speedText = (TextView) findViewById(CommonUtil.getResourcesID("torvato_update_speed", "id", context));
		progressBar = (ProgressBar) findViewById(CommonUtil.getResourcesID("torvato_update_progress", "id", context));
		startButton = (Button) findViewById(CommonUtil.getResourcesID("torvato_update_startbtn", "id", context));
		Button closeButton = (Button) findViewById(CommonUtil.getResourcesID("torvato_update_closebtn", "id", context));
		descText.setText(description);
		startButton.setOnClickListener(new UpdateToggleClickListener(this));
		closeButton.setOnClickListener(new UpdateCloseClickListener(this));
	}

	/** 开始下载，非WIFI网络先确认 */
	void startDownload(String url) {
		// Only confirmDownload sets the flag, so once a download has begun, later calls return
		// here.
		if (downloading) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no network, and that case is treated like a
		// mobile network, so the user is asked.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			confirmDownload(url);
			return;
		}
		// Continue goes to a retry listener that holds the URL, and cancel goes to a listener that
		// dismisses the popup.
		MessageDialog popup = new MessageDialog(context);
		popup.setTitle(getResString("torvato_update_title"))
				.setMessage(getResString("torvato_update_not_wifi"))
				.setPositiveButton(getResString("torvato_update_continue"), new UpdateRetryClickListener(this, popup, url))
				.setNegativeButton(getResString("torvato_update_cancel"), new UpdateDismissClickListener(this, popup));
		popup.showDialog();
	}

	void confirmDownload(String url) {
		// The flag is set before the download call, so taps arriving meanwhile are ignored, and
		// the button turns into a pause button.
		downloading = true;
		startButton.setText(getResString("torvato_update_pause"));
		// The same file name goes to the downloader and to the callback, so both refer to one
		// file.
		String fileName = UpdateUtils.fileNameFromUrl(url);
		OpenDownloadUtils.download(url, UpdateUtils.getDownloadDir(context), fileName,
				new UpdateDownloadCallback(this, fileName, url));
	}

	void pauseDownload(String url) {
		// The download is paused by its URL, the same key it was started with.
		OpenDownloadUtils.pause(url);
	}

	/** 强制更新时不能关闭 */
	void onForceClose() {
		UpdateUtils.showToast(context, getResString("torvato_update_force_tips"));
	}

	void createNotification() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(context.getPackageName(),
				CommonUtil.getResourcesID("torvato_update_notification", "layout", context));
		remoteViews.setTextViewText(CommonUtil.getResourcesID("update_text", "id", context), notificationTitle);
		Notification.Builder builder;
		// From API 26 a notification needs a channel. Creating a channel with an existing id again
		// adds no second channel.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, notificationTitle, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(CommonUtil.getResourcesID("torvato_floatbutton_logo", "drawable", context));
		// An ongoing notification can't be swiped away by the user.
		builder.setOngoing(true);
		notification = builder.build();
		// The custom layout is attached after build, so the notification shows remoteViews.
		notification.contentView = remoteViews;
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Examples: 500 gives "500B", 1536 gives "1.50KB", 5242880 gives "5.00MB". String.format uses
	 * the default locale, so the decimal mark may be a comma.
	 */
	String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024f);
		}
		return String.format("%.2fMB", size / 1024f / 1024f);
	}

	String getResString(String name) {
		return CommonUtil.getStringByName(name, context);
	}

	void log(String msg) {
		LogUtil.log(msg);
	}
}
