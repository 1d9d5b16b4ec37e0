/*
 * Callback that puts a loaded bitmap into the target ImageView. A null bitmap or a failure leaves
 * the view unchanged.
 */
package com.torvato.sdk.confuse.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

class ImageLoadCallback implements ImageUtil.ImageCallback {

    final BaseView owner;
    final ImageView imageView;

    ImageLoadCallback(BaseView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(String error) {
    }
}
