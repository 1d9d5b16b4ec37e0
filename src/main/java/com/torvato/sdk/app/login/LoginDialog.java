/*
 * Builds the login dialog window: it sizes a centred content frame from the screen width, fills an
 * optional scrolling notice, rounds the frame's background, and inserts the view tree of a
 * LoginFlow page. Screen dimensions are captured once in the constructor and reused by onCreate
 * for both the frame size and the notice padding. A skin background image is fetched
 * asynchronously only when the settings say it is active. The back key schedules message 0 on
 * dismissHandler instead of closing at once, and dismiss() withdraws that message.
 */
package com.torvato.sdk.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.confuse.login.LoginFlow;
import com.torvato.sdk.confuse.view.BaseView;
import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

public class LoginDialog extends Dialog {
    private Context context;
    SdkResultCallback callback;
    private FrameLayout contentLayout;
    private ImageView backgroundImage;

    private int screenWidth;
    private int screenHeight;


    private TextView noticeText;
    private FrameLayout scrollBg;
    private int noticeWidth;
    /**
     * Receives the delayed back-key message; it is built with a reference to this dialog.
     */
    private Handler dismissHandler = new LoginCancelHandler(this);


    /**
     * The context must be an Activity, because onCreate casts it when building the LoginFlow page.
     */
    public LoginDialog(Context context, SdkResultCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Metrics are read once here, so the sizes computed later follow the display as it was
        // when the dialog was constructed.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;

    }

    @Override
    public void dismiss() {
        // Drops any back-key message still queued, so it cannot be delivered after the dialog has
        // already been dismissed.
        dismissHandler.removeMessages(0);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set on the context before setContentView, so the inflated layout resolves
        // its attributes against this style.
        getContext().setTheme(CommonUtil.getResourcesID("torvato_logindialog_theme", "style", context));
        //布局填充器
        setContentView(CommonUtil.getResourcesID("torvato_dialog_login", "layout", context));

        this.contentLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", context));
        this.backgroundImage = (ImageView) findViewById(CommonUtil.getResourcesID("rl_bg", "id", context));

        scrollBg = (FrameLayout) findViewById(CommonUtil.getResourcesID("scroll_message_bg", "id", context));
        //背景图
        loadBackground(backgroundImage);

        noticeText = (TextView) findViewById(CommonUtil.getResourcesID("notification", "id", context));

        //动态设置对话框大小
        FrameLayout.LayoutParams layoutParams;
        // Height is always 0.65 of the chosen width; landscape uses 60% of the screen width and
        // portrait 90%, e.g. a width of 1920 gives 1152 x 748 and a width of 1080 gives 972 x 631
        // after truncation.
        if (CommonUtil.isScreenLandscape(context)) {
            layoutParams = new FrameLayout.LayoutParams((int) (0.6 * screenWidth),
                    (int) (0.6 * screenWidth * 0.65));

        } else {
            layoutParams = new FrameLayout.LayoutParams((int) (0.9 * screenWidth),
                    (int) (0.9 * screenWidth * 0.65));

        }
        layoutParams.gravity = Gravity.CENTER;

        contentLayout.setLayoutParams(layoutParams);

        //滚动信息
        final String message = SdkSettings.getScrollMessageText(context);
        noticeWidth = screenWidth;
        if (!TextUtils.isEmpty(message)) {
            String space = "";
            // The padding gets one ideographic space (U+3000) for every three text sizes of screen
            // width, plus one, e.g. width 1080 and text size 40 give 1080/120 = 9, so 10 spaces.
            for (int i = 0; i < (int) (noticeWidth / (3F * noticeText.getTextSize())) + 1; i++) {
                space += "\u3000";
            }
            // The message appears twice, separated by padding, so one copy can scroll off while
            // the next enters.
            noticeText.setText(space + message + space + space + message);
            noticeText.setOnClickListener(new ScrollMessageClickListener());

        } else {
            // With no message, both the notice strip and its background are removed from the
            // layout.
            scrollBg.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);

        }

        //圆角
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                CommonUtil.getResourcesID("torvato_login_bg_dialog", "drawable", context));
        // If the drawable fails to decode, the frame keeps the background set in the layout.
        if (bitmap != null) {
            contentLayout.setBackground(new BitmapDrawable(ToastUtil.createRoundConerImage(bitmap,
                    CommonUtil.dip2px(context, 6))));

        }

        // The page receives this dialog and the caller's callback, and its root view becomes the
        // only child added to the content frame.
        BaseView baseView = new LoginFlow((Activity) context, "登录主界面", LoginDialog.this, callback);
        contentLayout.addView(baseView.getRootView());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning true consumes the back key; closing is left to the handler once 500 ms
            // have passed.
            dismissHandler.sendEmptyMessageDelayed(0, 500);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }


    //加载对话框背景
    private void loadBackground(final ImageView imageView) {
        String skinImageResource = SdkSettings.getSkinLoginBgUrl(context);

        // Three checks each end the method early: a blank start time, a start time rejected by
        // isDisplayLoginLogo, or an empty image URL.
        if (TextUtils.isEmpty(SdkSettings.getSkinLoginBgStartTime(context).trim())) {
            return;
        }

        if (!CommonUtil.isDisplayLoginLogo(SdkSettings.getSkinLoginBgStartTime(context).trim())) {
            return;
        }

        if (TextUtils.isEmpty(skinImageResource)) {
            return;
        }


        ImageUtil imageUtil = new ImageUtil(context);

        // The bitmap arrives through the callback, so the view may still show its layout image for
        // a while after onCreate returns.
        imageUtil.loadBitmap(skinImageResource, new DialogBackgroundCallback(LoginDialog.this, imageView));


    }

    class ScrollMessageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener is attached only when a message is shown; a click with no configured
            // URL does nothing.
            if (!TextUtils.isEmpty(SdkSettings.getScrollMessageUrl(context))) {
                WebLauncher.openUrl(context, SdkSettings.getScrollMessageUrl(context));
            }
        }

    }
}
