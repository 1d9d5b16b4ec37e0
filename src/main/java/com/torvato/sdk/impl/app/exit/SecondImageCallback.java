/*
 * Delivers one game icon's load result to the single ImageView it was created for.
 */
package com.torvato.sdk.impl.app.exit;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

class SecondImageCallback implements ImageUtil.ImageCallback {
    final ExitDialogForSecond second;
    final ImageView view;

    SecondImageCallback(ExitDialogForSecond second, ImageView view) {
        this.second = second;
        this.view = view;
    }

    /**
     * A failed icon is hidden with GONE, which also removes its space from the layout; its name
     * and category text stay.
     */
    @Override
    public void onFail(String error) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        this.view.setImageBitmap(bitmap);
    }
}
