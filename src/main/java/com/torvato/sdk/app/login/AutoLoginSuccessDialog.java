/*
 * Shows a login-success banner with the user's name that slides down when shown and leaves on its
 * own. show() queues message 0 for AutoLoginSuccessHandler 1300 ms ahead. That message starts a
 * 300 ms slide-out and queues message 1, which dismisses 300 ms later, about 1600 ms after show.
 * Unlike AutoLoginDialog, it has no listener and no buttons.
 */
package com.torvato.sdk.app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvato.sdk.framework.utils.CommonUtil;

public class AutoLoginSuccessDialog extends Dialog {
    LinearLayout content;
    private TextView nameView;
    private int screenWidth;
    private int screenHeight;
    Context context;
    Handler handler;
    /**
     * Multiplier on 300 ms for the wait in AutoLoginSuccessHandler between starting the slide-out
     * and dismissing; at 1 the wait matches the animation's length.
     */
    int stepCount = 1;

    final void slideIn(View view, Context context) {
        Animation animation = new TranslateAnimation(0.0f, 0.0f, (float) (-view.getBottom()), 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    final void slideOut(View view, Context context) {
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-view.getBottom()));
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public AutoLoginSuccessDialog(Context context) {
        super(context);
        this.handler = new AutoLoginSuccessHandler(this);
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    /**
     * Clearing the handler queue after dismissing means an early dismiss also stops a pending
     * message 0 from sliding out a closed dialog. A dismiss from message 1 finds nothing left to
     * clear.
     */
    public void dismiss() {
        super.dismiss();
        this.handler.removeCallbacksAndMessages(null);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_logindialog_theme", "style", this.context));
        setContentView(CommonUtil.getResourcesID("torvato_login_auto_success_new", "layout", this.context));
        this.content = (LinearLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", this.context));
        setOnShowListener(new AutoLoginSuccessShowListener(this));
        this.nameView = (TextView) findViewById(CommonUtil.getResourcesID("login_auto_success_name", "id", this.context));
    }

    /**
     * Null or empty text is ignored, and so is any call made before onCreate has looked up the
     * name view. Since onCreate runs during show, the name must be set after showing.
     */
    public void setNameText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && this.nameView != null) {
            this.nameView.setText(text);
        }
    }

    public void show() {
        this.handler.sendEmptyMessageDelayed(0, 1300);
        super.show();
    }
}
