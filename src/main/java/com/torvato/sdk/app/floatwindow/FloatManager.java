/*
 * Shows a draggable floating button in the host activity's window, with a menu popup and a message
 * popup anchored to it. show() builds the message popup, the menu and the button view, then adds
 * the view at a saved or configured position and starts a 3 second auto-hide timer. A drag snaps
 * the button to the nearer side edge and saves its position through FloatConfig; a tap toggles the
 * menu. posX, posY, screenWidth and layoutParams are shared by the listeners, the timers and the
 * docking logic.
 */
package com.torvato.sdk.app.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.RelativePopupWindow;

public class FloatManager {
	// 父Activity
	Activity activity;
	// 顶级窗口管理
	private WindowManager windowManager;
	// 外层圆圈
	ImageView outIcon;
	// logo图标
	private ImageView logoIcon;
	// 靠右吸附时显示的logo
	private ImageView logoLeftIcon;
	// 靠左吸附时显示的logo
	private ImageView logoRightIcon;
	// 新消息弹窗
	private FloatMessageView messageView;
	// 悬浮窗菜单
	private FloatMenuView menuView;
	// 顶级视图
	View buttonView;
	// 新消息提示框
	RelativePopupWindow messagePopup;
	// 菜单弹出窗口
	RelativePopupWindow menuPopup;
	// 新消息定时器
	private MessageTimer messageTimer;
	// 悬浮窗隐藏定时器
	private AutoHideTimer hideTimer;
	// 悬浮按钮的窗口布局参数
	private LayoutParams layoutParams;
	// 设备分辨率
	private int screenWidth = 0, screenHeight = 0;
	// 触摸点坐标，在层上的坐标，显示在父组件中的原始坐标位置
	private float touchOffsetX, touchOffsetY, posX, posY, downRawX, downRawY;
	// 当前悬浮窗显示状态
	private Boolean isVisible = false;
	// 悬浮窗隐藏标志，是否显示在悬浮窗边缘
	private Boolean isDocked = false;
	// 外部配置
	private FloatConfig config;
	// 消息处理，窗口管理
	private Handler handler = new FloatWindowManager(this);
	private static FloatManager instance;

	public FloatManager(Context context) {
		// The context is cast to Activity, so callers must pass an Activity; the same object is
		// the context for FloatConfig.
		activity = (Activity) context;
		config = new FloatConfig(activity);
		if (context == null) {
			System.out.println("FloatManager Context为空");
		}
	}

	/*
	 * 显示悬浮按钮上的圆圈
	 */
	private void playShowAnimation() {
		outIcon.setVisibility(View.VISIBLE);
		// Makes the outer ring visible again and grows it from 80% to full size around its centre
		// over 300 ms.
		ScaleAnimation showAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.setDuration(300);
		outIcon.startAnimation(showAnimation);
	}

	/*
	 * 添加到窗口
	 */
	private void addToWindow() {
		layoutParams = new LayoutParams();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// TYPE_APPLICATION keeps the button in the activity's own window layer. NOT_FOCUSABLE and
		// NOT_TOUCH_MODAL let key input and touches outside the button reach the windows behind
		// it.
		layoutParams.type = LayoutParams.TYPE_APPLICATION;
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		// Positions 0 to 2 are the left edge at top, middle and bottom, and 3 to 5 are the same on
		// the right edge. For example, on a 1080x1920 screen, setting 4 gives (1080, 960); any
		// other value leaves (0, 0). initButton must already have set the screen size.
		int posX = 0;
		int posY = 0;

		// 获取配置的悬浮窗位置
		switch (GameSettings.getSdkFloatPosition(activity)) {

		case 0:
			posX = 0;
			posY = 0;
			break;
		case 1:
			posX = 0;
			posY = screenHeight / 2;
			break;
		case 2:
			posX = 0;
			posY = screenHeight;
			break;
		case 3:
			posX = screenWidth;
			posY = 0;
			break;
		case 4:
			posX = screenWidth;
			posY = screenHeight / 2;
			break;
		case 5:
			posX = screenWidth;
			posY = screenHeight;
			break;
		}

		// 从悬浮窗存储的位置读取
		this.posX = config.getLastX() == -1 ? posX : config.getLastX();
		// A saved coordinate overrides the configured one on each axis; FloatConfig's -1 default
		// means nothing was saved.
		this.posY = config.getLastY() == -1 ? posY : config.getLastY();
		layoutParams.x = (int) (this.posX);
		layoutParams.y = (int) this.posY;
		windowManager.addView(buttonView, layoutParams);
	}

	// 判断悬浮窗是否在屏幕右边
	private boolean isOnRightSide() {
		// Uses integer half width: on a 1080 px screen, posX 541 counts as the right side and 540
		// as the left. While dragging, posX holds the raw finger X, not the window X.
		return posX > screenWidth / 2;
	}

	private void playHideAnimation() {
		ScaleAnimation hideAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f,
				0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.setDuration(300);
		outIcon.startAnimation(hideAnimation);
		// The listener is attached after start and hides the ring once the 300 ms shrink ends.
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
	}

	/*
	 * 隐藏悬浮按钮
	 */
	public void hideFloat() {
		if (!isVisible) {
			return;
		}
		isVisible = false;
		removeFloatView();
	}

	/*
	 * 移除悬浮按钮及其菜单窗口
	 */
	public void removeFloatView() {
		try {
			// Returns early if nothing was built yet. Every step sits inside the try, so a failure
			// is printed rather than thrown.
			if (activity == null || windowManager == null
					|| buttonView == null) {
				return;
			}
			if (null != hideTimer) {
				hideTimer.cancel();
			}
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			if (messagePopup.isShowing()) {
				messagePopup.dismiss();
			}
			windowManager.removeView(buttonView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 显示悬浮窗,外部可调用方法
	 */
	public void showIfEnabled() {
		System.out.println("是否打开悬浮窗:" + config.isBallShown());
		// Builds the button only when the ball setting (default true) allows it and the button is
		// not already up. isVisible stops the view from being added twice.
		if (config.isBallShown() && !isVisible) {
			isVisible = true;
			show();
		}
	}

	// 切换菜单的显示与隐藏
	@SuppressLint("NewApi")
	protected void toggleMenu() {

		if (null == activity || null == menuPopup) {
			return;
		}

		if (null != messagePopup || messagePopup.isShowing()) {
			messagePopup.dismiss();
			messageTimer.cancel();
		}

		if (messagePopup.isShowing()) {
			messageTimer.cancel();
			messagePopup.dismiss();
		}

		if (!menuPopup.isShowing()) {

			// Opening the menu shrinks the ring, stops the auto-hide timer and turns off dragging
			// until the menu closes.
			playHideAnimation();
			if (null != hideTimer) {
				hideTimer.cancel();
			}
			buttonView.setOnTouchListener(null);
			// 添加元素
			if (Build.VERSION.SDK_INT >= 22) {
				menuPopup.setAttachedInDecor(false);
			}
			// initMenu may have built a new FloatMenuView since the popup was created, so the
			// current menu's view is set as content each time.
			menuPopup.setContentView(menuView.getPopWindow());
			if (isOnRightSide()) {
				// Opening is posted to the handler after 100 ms: code 2 when the button is on the
				// right half, 3 when it is on the left.
				handler.sendEmptyMessageDelayed(2, 100);
			} else {
				handler.sendEmptyMessageDelayed(3, 100);
			}
		} else {
			if (null != hideTimer) {
				// Closing the menu restores the ring, the drag listener and the auto-hide
				// countdown.
				hideTimer.start();
			}
			playShowAnimation();
			buttonView.setOnTouchListener(new DragTouchListener());
			menuPopup.dismiss();
		}
	}

	/*
	 * 单例
	 */
	public static FloatManager getInstance(Activity activity) {
		// Activity.isDestroyed needs API 17. The manager of a destroyed activity is dropped and
		// rebuilt for the new one.
		if (instance == null || instance.activity.isDestroyed()) {
			instance = new FloatManager(activity);
		}
		return instance;
	}

	private void initMenu(Context context) {
		if (null != context) {
			// A new menu view is built on every call, but the popup below is created only once,
			// with the first view's content.
			menuView = new FloatMenuView(context);
		}
		if (null == menuPopup) {
			menuPopup = new RelativePopupWindow(menuView.getPopWindow(),
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
			menuPopup.setFocusable(false);
			menuPopup.setOutsideTouchable(false);
		}
	}

	/*
	 * 显示悬浮按钮，添加监听事件回调
	 */
	public void show() {
		isDocked = false;
		initMessage(activity);
		initMenu(activity);
		initButton(activity);
		addToWindow();
		hideTimer = new AutoHideTimer(3000, 1000);
		hideTimer.start();
	}

	/*
	 * 初始化悬浮按钮
	 */
	private void initButton(Activity activity) {
		if (windowManager == null) {
			windowManager = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
		}
		// The layout is looked up by name at runtime in the activity's package, so it must exist
		// under that name in the host app's resources.
		buttonView = LayoutInflater.from(activity).inflate(
				activity.getResources().getIdentifier("torvato_float_button",
						"layout", activity.getPackageName()), null);
		outIcon = (ImageView) buttonView.findViewById(
				CommonUtil.getResourcesID("torvato_floatbutton_out", "id", activity));
		logoIcon = (ImageView) buttonView.findViewById(
				CommonUtil.getResourcesID("torvato_floatbutton_logo", "id", activity));
		logoLeftIcon = (ImageView) buttonView.findViewById(
				CommonUtil.getResourcesID("torvato_floatbutton_logoleft", "id", activity));
		logoRightIcon = (ImageView) buttonView
				.findViewById(CommonUtil.getResourcesID(
						"torvato_floatbutton_logoright", "id", activity));

		// DragTouchListener consumes every event by returning true, so clicks reach
		// ButtonClickListener only through its performClick on a tap.
		buttonView.setOnTouchListener(new DragTouchListener());
		buttonView.setOnClickListener(new ButtonClickListener());

		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
	}

	// 悬浮按钮点击监听事件
	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == buttonView) {
				config.markTouched();
				toggleMenu();
			}

		}

	}

	// 隐藏和显示悬浮按钮
	void setDocked(boolean isHide) {

		if (null == activity || null == buttonView || null == windowManager
				|| null == layoutParams) {
			return;
		}

		if (isHide) {
			// Docking hides the ring and the logo and shows the half logo for the current side
			// (the left-facing one on the right edge) at alpha 100 of 255.
			outIcon.setVisibility(View.GONE);
			logoIcon.setVisibility(View.GONE);
			if (isOnRightSide()) {
				logoLeftIcon.setVisibility(View.VISIBLE);
				logoRightIcon.setVisibility(View.GONE);
				logoLeftIcon.setAlpha(100);
			} else {
				logoLeftIcon.setVisibility(View.GONE);
				logoRightIcon.setVisibility(View.VISIBLE);
				logoRightIcon.setAlpha(100);
			}
			try {
				windowManager.updateViewLayout(buttonView, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isDocked = true;
		} else {
			outIcon.setVisibility(View.VISIBLE);
			logoIcon.setVisibility(View.VISIBLE);
			logoLeftIcon.setVisibility(View.GONE);
			logoRightIcon.setVisibility(View.GONE);
		}
	}

	// 初始化消息
	private void initMessage(Context context) {
		if (messageView == null) {
			messageView = new FloatMessageView(context);
		}
		// A new 2 second timer is made on every show, while the popup and its view are each made
		// only once.
		messageTimer = new MessageTimer(2000, 1000);
		if (messagePopup == null) {
			// The popup's background side is fixed by where the button was when the popup was
			// first created. On a first show, screenWidth and posX are both still 0, so it gets
			// the left background.
			if (isOnRightSide()) {
				messagePopup = new RelativePopupWindow(
						messageView
								.applyOrientation(FloatMessageView.Orientaion.RIGHT),
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						false);
			} else {
				messagePopup = new RelativePopupWindow(
						messageView
								.applyOrientation(FloatMessageView.Orientaion.LEFT),
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						false);
			}
			messagePopup.setFocusable(false);
			messagePopup.setOutsideTouchable(false);
		}
	}

	/*
	 * 悬浮窗定时器
	 */
	class MessageTimer extends CountDownTimer {

		public MessageTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (null != activity && null != buttonView && null != activity) {
				// 消息提示框仍在显示时关闭它并恢复监听
				if (null != messagePopup && messagePopup.isShowing()) {
					buttonView.setOnTouchListener(new DragTouchListener());
					buttonView.setOnClickListener(new ButtonClickListener());
					messagePopup.dismiss();
					hideTimer.start();
				}
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Commits X and Y to SharedPreferences on every move, so the next show reopens the button at
	 * its last spot.
	 */
	private void moveTo(float x, float y) {
		if (null != windowManager && null != buttonView
				&& null != layoutParams) {
			layoutParams.x = (int) x;
			layoutParams.y = (int) y;
			windowManager.updateViewLayout(buttonView, layoutParams);
			config.setLastX(layoutParams.x);
			config.setLastY(layoutParams.y);
		}
	}

	class DragTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (null != hideTimer) {
					hideTimer.cancel();
				}
				// getX and getY give the finger's offset inside the button. Keeping them stops the
				// button from jumping under the finger during the drag.
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				posX = event.getRawX();
				posY = event.getRawY();
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				setDocked(false);
				break;
			case MotionEvent.ACTION_MOVE:
				posX = event.getRawX();
				posY = event.getRawY();
				// The window origin is the raw finger point minus the grab offset: raw 500 with
				// offset 30 puts the window at x 470.
				moveTo(posX - touchOffsetX, posY - touchOffsetY);
				break;
			case MotionEvent.ACTION_UP:
				if (isTapGesture(v)) {

					buttonView.performClick();
				} else {
					// A drag ends snapped to X 0 or screenWidth, depending on the finger's side,
					// and keeps the current Y.
					if (isOnRightSide()) {
						posX = screenWidth;
					} else {
						posX = 0;
					}
					moveTo(posX, layoutParams.y);
					if (null != hideTimer) {
						hideTimer.start();
					}
				}
				break;
			}
			return true;
		}
	}

	class AutoHideTimer extends CountDownTimer {

		public AutoHideTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessageDelayed(4, 100);

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	private boolean isTapGesture(View v) {
		// A tap means under 12 px of movement on both axes. For example, down at 100 and up at 110
		// is a tap; up at 112 is not.
		return Math.abs(Math.abs(downRawX) - Math.abs(posX)) < 12
				&& Math.abs(Math.abs(downRawY) - Math.abs(posY)) < 12;
	}

}
