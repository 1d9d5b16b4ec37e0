/*
 * Shows a centred, fixed-size bind dialog whose content frame is sized from the screen width and
 * given a rounded-corner background. The back key is consumed and only queues a message to
 * BindDialogHandler, which dismisses the dialog 500 ms later.
 */
package com.torvato.sdk.app.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

public class BindDialog extends Dialog {
    private FrameLayout contentLayout;
    private Handler handler;
    private Context context;
    private int screenWidth;
    private int screenHeight;

    public BindDialog(Context context) {
        super(context);
        this.handler = new BindDialogHandler(this);
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    public void dismiss() {
        super.dismiss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_logindialog_theme", "style", this.context));
        setContentView(CommonUtil.getResourcesID("torvato_dialog_bind", "layout", this.context));
        this.contentLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", this.context));
        FrameLayout.LayoutParams params;
        // Landscape uses 60% of the screen width and portrait uses 90%, and the height is always
        // 65% of that width, truncated to int. For example, a 1920 px landscape screen gives 1152
        // by 748, and a 1080 px portrait screen gives 972 by 631.
        if (CommonUtil.isScreenLandscape(this.context)) {
            double width = ((double) this.screenWidth) * 0.6d;
            params = new FrameLayout.LayoutParams((int) width, (int) (width * 0.65d));
        } else {
            double width = ((double) this.screenWidth) * 0.9d;
            params = new FrameLayout.LayoutParams((int) width, (int) (width * 0.65d));
        }
        params.gravity = Gravity.CENTER;
        this.contentLayout.setLayoutParams(params);
        // If decoding yields null, the layout keeps its own background. Otherwise the bitmap's
        // corners are rounded with a 6 dp radius converted to pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), CommonUtil.getResourcesID("torvato_login_bg_dialog", "drawable", this.context));
        if (bitmap != null) {
            this.contentLayout.setBackground(new BitmapDrawable(ToastUtil.createRoundConerImage(bitmap, (float) CommonUtil.dip2px(this.context, 6.0f))));
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back key closes the dialog after a short delay
        this.handler.sendEmptyMessageDelayed(0, 500);
        // Returning true consumes the back key, so the default cancel path never runs and the
        // dialog closes only through the handler. Each press within the 500 ms queues another
        // dismiss.
        return true;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
