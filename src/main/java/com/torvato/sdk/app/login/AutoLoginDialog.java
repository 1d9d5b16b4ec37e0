/*
 * Shows a short-lived auto-login banner that slides down when shown, offers a switch-account
 * button and slides back up on its own. show() queues message 0 on an AutoLoginHandler 1700 ms
 * ahead; that handler slides the content out and, one slide later, calls the listener's autoEnd
 * and dismisses. Tapping the switch button goes through AutoLoginSwitchListener, which dismisses,
 * drops the queued messages and calls clickSwitch instead. The layout, context, listener and
 * handler fields are package-visible so these helper classes can reach them.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.framework.utils.CommonUtil;

public class AutoLoginDialog extends Dialog {
    private TextView nameView;
    RelativeLayout layout;
    private int screenWidth;
    private int screenHeight;
    private Button switchButton;
    Context context;
    AutoLoginListener listener;
    Handler handler;
    /**
     * Multiplier on the 200 ms slide duration that AutoLoginHandler waits before finishing. At 1,
     * the finish message is posted 200 ms after the slide-out starts.
     */
    int stepCount = 1;

    public interface AutoLoginListener {
        void autoEnd();

        void clickSwitch();
    }

    final void slideIn(View view, Context context) {
        // Starts the view shifted up by its bottom coordinate, so a view spanning 0 to 400 px
        // begins 400 px higher, fully above its slot, and then moves down to its laid-out
        // position.
        Animation animation = new TranslateAnimation(0.0f, 0.0f, (float) (-view.getBottom()), 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    final void slideOut(View view, Context context) {
        // Mirror of slideIn. Because of fill-after, the view stays above its slot after the 200 ms
        // run until the dialog goes away.
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-view.getBottom()));
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public AutoLoginDialog(Context context) {
        super(context);
        this.handler = new AutoLoginHandler(this);
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    public void dismiss() {
        super.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", this.context));
        setContentView(CommonUtil.getResourcesID("torvato_login_auto_new", "layout", this.context));
        this.layout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", this.context));
        setOnShowListener(new AutoLoginShowListener(this));
        this.nameView = (TextView) findViewById(CommonUtil.getResourcesID("login_auto_name", "id", this.context));
        this.switchButton = (Button) findViewById(CommonUtil.getResourcesID("login_auto_switch", "id", this.context));
        this.switchButton.setOnClickListener(new AutoLoginSwitchListener(this));
    }

    public void setNameText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && this.nameView != null) {
            this.nameView.setText(text);
        }
    }

    public void show() {
        // Starts the slide-out and auto-end sequence after the dialog has been visible for a while
        this.handler.sendEmptyMessageDelayed(0, 1700);
        super.show();
    }

    /**
     * Must be set before the 1700 ms timer from show fires or the switch button is tapped, because
     * both paths call the listener without a null check.
     */
    public void setListener(AutoLoginListener listener) {
        this.listener = listener;
    }
}
