/*
 * start cancels any pending tick, resets remain to time, reports onStart and onTick(time) at once,
 * then ticks every 1000 ms on the main Handler. When remain reaches 0, onEnd fires instead of
 * onTick. For time 3 the calls are onTick 3, 2 and 1, one second apart, then onEnd. cancel stops
 * ticking and reports onEnd if a feedBack is set.
 */
package com.torvato.sdk.framework.model;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时工具，每秒在主线程回调一次剩余秒数
 */
public class CountDownTool {

	public interface CountDownFeedBack {
		void onStart();

		void onTick(int time);

		void onEnd();
	}

	private final int time;
	private int remain;
	private CountDownFeedBack feedBack;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remain--;
			if (remain <= 0) {
				if (feedBack != null) {
					feedBack.onEnd();
				}
				return;
			}
			if (feedBack != null) {
				feedBack.onTick(remain);
			}
			handler.postDelayed(this, 1000);
		}
	};

	public CountDownTool(int time) {
		this.time = time;
	}

	public void setFeedBack(CountDownFeedBack feedBack) {
		this.feedBack = feedBack;
	}

	public void start() {
		handler.removeCallbacks(tick);
		remain = time;
		if (feedBack != null) {
			feedBack.onStart();
			feedBack.onTick(remain);
		}
		handler.postDelayed(tick, 1000);
	}

	public void cancel() {
		handler.removeCallbacks(tick);
		if (feedBack != null) {
			feedBack.onEnd();
		}
	}
}
