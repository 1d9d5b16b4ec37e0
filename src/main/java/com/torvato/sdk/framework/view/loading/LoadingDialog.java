/*
 * A loading dialog, built in code, that stays up for a minimum time. show posts message 0 to
 * LoadingHandler after 100 ms. That message starts the smile animation and posts message 1 after
 * duration seconds. Message 1 sets timeUp and, if dismiss was already requested, calls dismiss
 * again. Until timeUp is set, dismiss only records the request in dismissPending.
 */
package com.torvato.sdk.framework.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.framework.utils.CommonUtil;

public class LoadingDialog extends Dialog {
    /**
     * Minimum display time in seconds. LoadingHandler multiplies it by 1000, so the default keeps
     * the dialog up for 1000 ms after the animation starts.
     */
    int duration = 1;
    boolean timeUp = false;
    boolean dismissPending = false;
    Handler handler = new LoadingHandler(this);
    private Context context;
    private TextView messageView;
    private CharSequence message;
    /**
     * Assigned in onCreate. LoadingHandler starts the animation through it and dismiss stops it,
     * so both rely on the dialog having been created.
     */
    LoadingSmile smile;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    // Dismissal waits until the minimum display time has passed.
    public void dismiss() {
        if (timeUp) {
            smile.stopAnim();
            super.dismiss();
            // Clears both flags so the next show starts a fresh minimum-time cycle.
            reset();
        } else {
            dismissPending = true;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is looked up by resource name at runtime.
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
        RelativeLayout root = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams rootParams = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);
        root.setGravity(android.view.Gravity.CENTER);
        RelativeLayout messageContainer = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams messageContainerParams = new android.widget.RelativeLayout.LayoutParams(
                CommonUtil.dip2px(context, 120.0F),
                CommonUtil.dip2px(context, 120.0F));
        messageContainer.setGravity(android.view.Gravity.CENTER);
        int padding = CommonUtil.dip2px(context, 10.0F);
        int resourceID = CommonUtil.getResourcesID("torvato_sdk_loading", "drawable", context);
        messageContainer.setPadding(padding, padding, padding, padding);
        messageContainer.setBackgroundResource(resourceID);
        root.addView(messageContainer, messageContainerParams);
        smile = new LoadingSmile(context);
        // A fixed id lets the text below refer to the smile through RelativeLayout.BELOW.
        smile.setId(1);
        android.widget.RelativeLayout.LayoutParams smileParams = new android.widget.RelativeLayout.LayoutParams(
                CommonUtil.dip2px(context, 50.0F),
                CommonUtil.dip2px(context, 50.0F));
        smileParams.bottomMargin = CommonUtil.dip2px(context, 10.0F);
        smileParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageContainer.addView(smile, smileParams);
        messageView = new TextView(context);
        // A message set before creation is used here; otherwise the named string resource is
        // shown.
        messageView.setText(TextUtils.isEmpty(message) ? CommonUtil.getStringByName("torvato_loading", context) : message);
        messageView.setTextColor(CommonUtil.getColorByName("torvato_white", context));
        android.widget.RelativeLayout.LayoutParams textParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.BELOW, smile.getId());
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageContainer.addView(messageView, textParams);
        setContentView(root);
    }

    public void show() {
        // Posted before super.show, so the 100 ms delay counts from this call.
        handler.sendEmptyMessageDelayed(0, 100);
        super.show();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // Empty messages are ignored and the current text stays. Before onCreate, the stored
        // message is applied when the view is built.
        if (TextUtils.isEmpty(this.message)) {
            return;
        }
        if (messageView == null) {
            return;
        }
        messageView.setText(this.message);
    }

    private void reset() {
        timeUp = false;
        dismissPending = false;
    }
}
