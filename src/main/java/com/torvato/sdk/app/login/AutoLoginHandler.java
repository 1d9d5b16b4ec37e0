/*
 * Drives the AutoLoginDialog's timed exit as a two-step message chain. Message 0, posted by the
 * dialog's show(), starts the slide-out and queues message 1, which reports autoEnd to the
 * listener and then dismisses. The nested click listener opens the scroll-message URL from
 * SdkSettings only when that URL is non-empty.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.confuse.web.WebLauncher;

public class AutoLoginHandler extends Handler {
    final AutoLoginDialog dialog;

    AutoLoginHandler(AutoLoginDialog autoLoginDialog) {
        this.dialog = autoLoginDialog;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Slide the content out, then finish once the animation has run
                this.dialog.slideOut(this.dialog.layout, this.dialog.context);
                // With stepCount at 1 this waits 200 ms, the same as slideOut's duration, so the
                // dialog closes as the content leaves view, about 1900 ms after show.
                sendEmptyMessageDelayed(1, (long) (this.dialog.stepCount * 200));
                return;
            case 1:
                this.dialog.listener.autoEnd();
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }

    class UrlClickListener implements View.OnClickListener {
        UrlClickListener() {
        }

        public void onClick(View v) {
            if (!TextUtils.isEmpty(SdkSettings.getScrollMessageUrl(AutoLoginHandler.this.dialog.context))) {
                WebLauncher.openUrl(AutoLoginHandler.this.dialog.context, SdkSettings.getScrollMessageUrl(AutoLoginHandler.this.dialog.context));
            }
        }
    }
}
