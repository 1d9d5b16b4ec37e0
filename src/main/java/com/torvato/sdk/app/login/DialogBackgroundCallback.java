/*
 * Image-load callback for ImageUtil that sets a loaded bitmap as the background of the ImageView
 * it was given. A null bitmap or a failed load leaves the view as it was.
 */
package com.torvato.sdk.app.login;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

class DialogBackgroundCallback implements ImageUtil.ImageCallback {
    final LoginDialog dialog;
    final ImageView imageView;

    DialogBackgroundCallback(LoginDialog loginDialog, ImageView imageView) {
        this.dialog = loginDialog;
        this.imageView = imageView;
    }

    public void onSuccess(Bitmap bitmap, String url) {
        if (bitmap != null) {
            this.imageView.setBackground(new BitmapDrawable(bitmap));
        }
    }

    public void onFail(String msg) {
    }
}
