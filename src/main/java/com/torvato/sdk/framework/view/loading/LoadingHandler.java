package com.torvato.sdk.framework.view.loading;

import android.os.Handler;
import android.os.Message;

public class LoadingHandler extends Handler {
	final LoadingDialog dialog;

	LoadingHandler(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	// 0: start the animation and schedule the minimum display time; 1: that time has passed.
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			this.dialog.smile.startAnim();
			// For example, a duration of 1 gives 1000 ms.
			sendEmptyMessageDelayed(1, dialog.duration * 1000);
			break;
		case 1:
			dialog.timeUp = true;
			// Without a pending request the dialog stays open, and the next dismiss() closes it at
			// once.
			if (dialog.dismissPending)
				dialog.dismiss();
			break;
		}
	}
}
