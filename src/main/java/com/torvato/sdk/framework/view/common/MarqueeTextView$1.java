package com.torvato.sdk.framework.view.common;

import android.os.Handler;
import android.os.Message;

class MarqueeTextView$1 extends Handler {
	final MarqueeTextView view;

	MarqueeTextView$1(MarqueeTextView view) {
		this.view = view;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (view.currentPosition < -view.textWidth / 2) {
				view.currentPosition = view.scrollWidth;
				view.invalidate();
				if (!view.detached)
					sendEmptyMessageDelayed(0, 500L);
			} else {
				view.currentPosition = view.currentPosition - view.speed;
				view.invalidate();
				if (!view.detached)
					sendEmptyMessageDelayed(0, 30L);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
