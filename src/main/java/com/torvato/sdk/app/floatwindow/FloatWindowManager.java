/*
 * A main-thread Handler singleton wrapping a FloatManager. showFloat and hideFloat forward to that
 * manager. Messages sent to this handler place the manager's menu popup to the left or right of
 * the float button, or dock the button at the screen edge. The instance is built on the first
 * getInstance call; later calls ignore their activity argument.
 */
package com.torvato.sdk.app.floatwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvato.sdk.framework.view.common.RelativePopupWindow;

/**
 * 悬浮窗的对外入口，同时处理悬浮窗的消息：菜单向左/向右弹出，吸附到屏幕边缘
 */
public class FloatWindowManager extends Handler {

	private static FloatWindowManager instance;
	final FloatManager manager;

	FloatWindowManager(FloatManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	public static FloatWindowManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new FloatWindowManager(FloatManager.getInstance(activity));
		}
		return instance;
	}

	public void showFloat() {
		manager.showIfEnabled();
	}

	public void hideFloat() {
		manager.hideFloat();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes other than 2, 3 and 4 are ignored.
		switch (msg.what) {
		case 2:
			// 悬浮按钮在右边，菜单显示在按钮左侧
			manager.menuPopup.showOnAnchor(manager.buttonView, RelativePopupWindow.HorizontalPosition.LEFT);
			break;
		case 3:
			// 悬浮按钮在左边，菜单显示在按钮右侧
			manager.menuPopup.showOnAnchor(manager.buttonView, RelativePopupWindow.HorizontalPosition.RIGHT);
			break;
		case 4:
			// 隐藏到屏幕边缘
			manager.setDocked(true);
			break;
		}
	}
}
