/*
 * Positions a popup beside an anchor view using screen coordinates.
 */
package com.torvato.sdk.framework.view.common;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 相对于锚点视图显示的弹出窗口：垂直居中于锚点，显示在锚点的左侧或右侧
 */
public class RelativePopupWindow extends PopupWindow {

	public static class HorizontalPosition {
		public static final int LEFT = 0;
		public static final int RIGHT = 1;
	}

	public RelativePopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public void showOnAnchor(View anchor, int horizPos) {
		View contentView = getContentView();
		// Measuring with UNSPECIFIED gives the content's natural size before it is shown.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Any horizPos other than LEFT places the popup at the anchor's right edge.
		int x = horizPos == HorizontalPosition.LEFT ? location[0] - contentView.getMeasuredWidth()
				: location[0] + anchor.getWidth();
		// Centres the popup vertically: an anchor at y 100 that is 60 high, with a popup 40 high,
		// gives 100 + 10 = 110.
		int y = location[1] + (anchor.getHeight() - contentView.getMeasuredHeight()) / 2;
		showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
	}
}
