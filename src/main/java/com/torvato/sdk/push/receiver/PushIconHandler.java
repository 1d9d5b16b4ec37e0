package com.torvato.sdk.push.receiver;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PushIconHandler extends Handler {
    final PushReceiver receiver;
    final int pushId;
    final int pushType;
    final String title;
    final String content;
    final String dstUrl;
    final String packageName;
    final String imageUrl;
    final Bitmap icon;

    PushIconHandler(PushReceiver r, int pushId, int pushType, String title, String content, String dstUrl, String packageName, String imageUrl, Bitmap icon) {
        super();
        this.receiver = r;
        this.pushId = pushId;
        this.pushType = pushType;
        this.title = title;
        this.content = content;
        this.dstUrl = dstUrl;
        this.packageName = packageName;
        this.imageUrl = imageUrl;
        this.icon = icon;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                receiver.showByType(pushId, pushType, icon, title, content, dstUrl, packageName, imageUrl);
                break;
            case 1:
                Bitmap bitmap = (Bitmap) msg.obj;

                receiver.showByType(pushId, pushType, bitmap, title, content, dstUrl, packageName, imageUrl);
                break;
        }
    }
}
