/*
 * Handles the reply to a daily-amount request in three stages. The raw body goes through the
 * helper's dispatchHttpResult, the dispatched result goes through getDailyAmount, and the Bundle's
 * "amount" is compared with SdkSettings.getNoAdultPayMax. Each failure along the way reaches
 * callback.onFail with its message only, so HTTP codes are dropped.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;
import android.view.View;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.confuse.config.SdkSettings;

class DailyAmountCheckCallback implements HttpCallBack {
    final SdkFacade facade;
    final ResultCallback callback;

    DailyAmountCheckCallback(SdkFacade facade, ResultCallback callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {
        facade.helper.dispatchHttpResult(s, new HttpCallBack() {
            @Override
            public void onSuccess(String s) {
                facade.helper.getDailyAmount(s, new BundleResultCallback() {
                    @Override
                    public void onSuccess(Bundle data) {
                        int amount = data.getInt("amount");
                        // Strictly greater: with a limit of 100, an amount of 100 succeeds
                        // silently and 101 shows the under-18 spending warning first.
                        if (amount > SdkSettings.getNoAdultPayMax(facade.context)) {
                            MessageDialog dialog = new MessageDialog(facade.context);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("您未满18岁，请谨慎消费!");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The warning does not block the flow; tapping confirm is what
                                    // reports success.
                                    callback.onSuccess();
                                }
                            });
                            // Both dismiss paths are disabled so the dialog can only close through
                            // the button; without this, callback would never be called.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(String str) {
                        callback.onFail(str);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(msg);
            }
        });
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(msg);
    }
}
