package com.torvato.sdk.impl.app.exit;

import android.graphics.Bitmap;
import android.view.View;

import com.torvato.sdk.framework.utils.ImageUtil;

class ExitDialogClosure2 implements ImageUtil.ImageCallback {
    final ExitDialog dialog;

    ExitDialogClosure2(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        dialog.adView.setVisibility(View.VISIBLE);
        dialog.background.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(String error) {

    }
}
