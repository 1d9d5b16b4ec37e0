/*
 * Turns download events for one named file into messages on the update dialog's handler: 3 on
 * start, 1 on progress, 0 when done and 2 on failure. On success it stores the file's size and its
 * SHA-256 in preferences keyed by the name.
 */
package com.torvato.sdk.mobile.views;

import com.torvato.open.main.OpenDownloadUtils;
import com.torvato.sdk.msdk.controller.UpdateUtils;

import java.io.File;

class UpdateDownloadCallback implements OpenDownloadUtils.OpenDownLoadCallBack {
  final UpdateDialog dialog;
  
  final String name;
  
  final String url;

  UpdateDownloadCallback(UpdateDialog dialog, String name, String url) {
    this.dialog = dialog;
    this.name = name;
    this.url = url;
  }
  
  public void onStart() {
    this.dialog.log("下载开始:" + this.name);
    this.dialog.handler.obtainMessage(3).sendToTarget();
  }
  
  public void onSuccess(final File path) {
    this.dialog.log("下载成功:" + path.getAbsolutePath().toString());
    UpdateUtils.putPrefLong(this.dialog.context,
            this.name, path.length());
    UpdateUtils.putPrefString(this.dialog.context,
            this.name + "_sha256", UpdateUtils.sha256(path));
    this.dialog.handler.obtainMessage(0, path).sendToTarget();
  }
  
  public void onLoading(long nowBytes, long maxBytes, long bytepreSocond, float percent) {
    this.dialog.log("下载中:" + nowBytes + "/" + maxBytes + "  百分比：" + percent + "速度：" + bytepreSocond);
    // Progress past the reported total is logged but not posted.
    if (nowBytes > maxBytes)
      return; 
    // Packs four values joined by "_", e.g. "512_2048_100_25.0", which the handler splits back
    // into four fields.
    String msg = nowBytes + "_" + maxBytes + "_" + bytepreSocond + "_" + percent;
    this.dialog.handler.obtainMessage(1, msg).sendToTarget();
  }
  
  public void onFail(String msg) {
    this.dialog.log("下载失败：" + msg);
    this.dialog.handler.obtainMessage(2, msg).sendToTarget();
    // Marks the download as stopped and resets the start button label so the user can start again.
    this.dialog.downloading = false;
    this.dialog.startButton.setText(this.dialog.getResString("torvato_update_start"));
  }
}
