package com.torvato.sdk.framework.view.common;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler extends Handler{
	final MarqueeTextView view;

	MarqueeHandler(MarqueeTextView view) {
		this.view = view;
	}

	// Moves the text left by the speed each tick; once half of it has left, restarts from the scroll width.
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			if (view.currentPosition < -view.textWidth / 2) {
				view.currentPosition = view.scrollWidth;
				view.invalidate();
				// Once detached, no tick is rescheduled, so the loop ends until onAttachedToWindow
				// restarts it.
				if (!view.detached)
					sendEmptyMessageDelayed(0, 500L);
			} else {
				// There is a 500 ms pause after a wrap and 30 ms between moving frames.
				view.currentPosition = view.currentPosition - view.speed;
				view.invalidate();
				if (!view.detached)
					sendEmptyMessageDelayed(0, 30L);
			}
		super.handleMessage(msg);
	}
}
