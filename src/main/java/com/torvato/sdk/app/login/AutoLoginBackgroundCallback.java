/*
 * Receives the result of an ImageUtil image load and, when a bitmap arrives, sets it as the
 * background of the ImageView it was created with. A null bitmap or a failed load leaves the view
 * unchanged.
 */
package com.torvato.sdk.app.login;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

class AutoLoginBackgroundCallback implements ImageUtil.ImageCallback {
    final AutoLoginHandler autoHandler;
    final ImageView imageView;

    AutoLoginBackgroundCallback(AutoLoginHandler autoLoginHandler, ImageView imageView) {
        this.autoHandler = autoLoginHandler;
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
