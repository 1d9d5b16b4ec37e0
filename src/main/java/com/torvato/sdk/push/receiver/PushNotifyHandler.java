/*
 * Receives the result of the big-picture download started by PushReceiver.showWithImage and picks
 * the notification style. A bitmap in the message makes a big-picture notification; otherwise the
 * push falls back to big text with the icon already chosen.
 */
package com.torvato.sdk.push.receiver;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PushNotifyHandler extends Handler {
    final PushReceiver receiver;
    final int pushId;
    final String title;
    final String content;
    final String dstUrl;
    final String packageName;
    final Bitmap icon;

    PushNotifyHandler(PushReceiver r, int pushId, String title, String content, Bitmap icon, String dstUrl, String packageName) {
        super();
        this.receiver = r;
        this.pushId = pushId;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.dstUrl = dstUrl;
        this.packageName = packageName;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 1 carries the picture in msg.obj, what -1 posts text only, and any other code posts
        // nothing.
        switch (msg.what) {
            case -1:
                receiver.showBigText(pushId, title, content, icon, dstUrl, packageName);
                break;
            case 1:
                Bitmap bitmap = (Bitmap) msg.obj;
                receiver.showBigPicture(pushId, title, content, bitmap, icon, dstUrl, packageName);
                break;
        }
    }
}
