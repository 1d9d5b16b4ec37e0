/*
 * Handles the reply to the activation status query and decides whether the caller must wait for an
 * activation dialog. The raw content goes through parseResponse and then getGameActiveStatus. When
 * the status is "0", an ActivationDialog is shown with the stored code id, group key and url, and
 * the caller's onSuccess runs only once that dialog is dismissed. Any other status succeeds at
 * once. A failure at any of the three stages reaches callback.onFail with just the error text, and
 * the numeric code is dropped.
 */
package com.torvato.sdk.msdk.controller;

import android.content.DialogInterface;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.mobile.views.ActivationDialog;

class BClosure16 implements HttpCallBack {
    final PlatformManager controller;
    final String codeId;
    final String groupKey;
    final String url;
    final MResultCallback callback;

    BClosure16(PlatformManager controller, String codeId, String groupKey, String url, MResultCallback callback) {
        this.controller = controller;
        this.codeId = codeId;
        this.groupKey = groupKey;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        controller.accountHttpService.parseResponse(content, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                controller.accountHttpService.getGameActiveStatus(result, new HttpCallBack() {
                    @Override
                    public void onSuccess(String status) {
                        // "0": the group dialog has to be shown
                        if ("0".equals(status)) {
                            ActivationDialog dialog = new ActivationDialog(controller.context);
                            dialog.setInfo(codeId, groupKey, url);
                            // Completion is tied to dismissal, so the caller's next step waits
                            // until the dialog is closed in any way that dismisses it.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface di) {
                                    callback.onSuccess();
                                }
                            });
                            dialog.show();
                        } else {
                            // A null status, or any value other than "0", goes on without a
                            // dialog.
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        callback.onFail(error);
                    }
                });
            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void onFail(int code, String error) {
        callback.onFail(error);
    }
}
