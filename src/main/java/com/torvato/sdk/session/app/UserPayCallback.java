/*
 * Runs after SdkFacade.checkRealName succeeds and starts the actual payment through the presenter.
 * If SdkSettings reports the current user as authenticated, checkPaymentAuth runs first; otherwise
 * payment starts directly. Either way, the payment's success, failure or cancel is forwarded to
 * the game callback, and the float is hidden after.
 */
package com.torvato.sdk.session.app;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.confuse.config.SdkSettings;

class UserPayCallback implements ResultCallback {
    final SdkFacade facade;
    final Context context;
    final PayInfo payInfo;
    final SdkResultCallback callback;

    UserPayCallback(SdkFacade facade, Context context, PayInfo payInfo, SdkResultCallback sdkResultCallback) {
        this.facade = facade;
        this.context = context;
        this.payInfo = payInfo;
        this.callback = sdkResultCallback;
    }

    @Override
    public void onSuccess() {
        // Read at call time, so an auth flag that RealNameConfirmCallback saved moments earlier
        // for the same id is seen here.
        if (SdkSettings.getUserAuth(context, SdkSettings.getUserId(context))) {
            facade.checkPaymentAuth(new ResultCallback() {
                @Override
                public void onSuccess() {
                    // Each outcome forwards first, then posts hideFloat, which runs later on the
                    // main thread.
                    facade.presenter.userPay(context, payInfo, new SdkResultCallback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            callback.onSuccess(bundle);
                            facade.hideFloat(context);
                        }

                        @Override
                        public void onFail(String str) {
                            callback.onFail(str);
                            facade.hideFloat(context);
                        }

                        @Override
                        public void onCancel(String str) {
                            callback.onCancel(str);
                            facade.hideFloat(context);
                        }
                    });
                }

                @Override
                public void onFail(String str) {
                }
            });
        } else {
            // Same three forwarding handlers as the checked path, reached without
            // checkPaymentAuth.
            facade.presenter.userPay(context, payInfo, new SdkResultCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    callback.onSuccess(bundle);
                    facade.hideFloat(context);
                }

                @Override
                public void onFail(String str) {
                    callback.onFail(str);
                    facade.hideFloat(context);
                }

                @Override
                public void onCancel(String str) {
                    callback.onCancel(str);
                    facade.hideFloat(context);
                }
            });
        }
    }

    /**
     * A failed checkRealName ends here; the presenter's userPay is never called.
     */
    @Override
    public void onFail(String s) {
        callback.onFail(s);
    }
}
