/*
 * Processes the reply to the confirmation request that SdkFacade.checkPaymentAuth sends. The body
 * passes through dispatchHttpResult and handleRealNameInfo, and the resulting Bundle's auth,
 * adult, age and guard values are saved under the userId captured when the request was made. An
 * authenticated user succeeds at once; otherwise the real-name web page opens and its outcome
 * decides. A failure in either parsing stage is reduced to its message.
 */
package com.torvato.sdk.session.app;

import android.os.Bundle;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.confuse.config.SdkSettings;

class PaymentAuthConfirmCallback implements HttpCallBack {
    final SdkFacade facade;
    /**
     * Captured when the request started, so the results are saved for that id even if the current
     * user id changes before the reply arrives.
     */
    final String userId;
    final ResultCallback callback;

    PaymentAuthConfirmCallback(SdkFacade facade, String userId, ResultCallback callback) {
        this.facade = facade;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {
        facade.helper.dispatchHttpResult(s, new HttpCallBack() {
            @Override
            public void onSuccess(String s) {
                facade.helper.handleRealNameInfo(s, new BundleResultCallback() {
                    @Override
                    public void onSuccess(Bundle data) {
                        boolean nameAuth = data.getBoolean("hasNameAuth");
                        boolean adult = data.getBoolean("isAdult");
                        int age = data.getInt("age");
                        boolean guard = data.getBoolean("hasGuard");
                        // All four values are saved before branching, so later SdkSettings reads
                        // for this user see fresh values whichever branch is taken.
                        SdkSettings.setUserAuth(facade.context, userId, nameAuth);
                        SdkSettings.setUserAdult(facade.context, userId, adult);
                        SdkSettings.setUserAge(facade.context, userId, age);
                        SdkSettings.setUserGuard(facade.context, userId, guard);
                        if (nameAuth) {
                            callback.onSuccess();
                        } else {
                            // Here isGame is false and the page's result is forwarded as is, so
                            // the caller can still succeed after the server said the user was not
                            // authenticated.
                            facade.showUrlPage(facade.context, false, new ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    callback.onSuccess();
                                }

                                @Override
                                public void onFail(String str) {
                                    callback.onFail(str);
                                }
                            });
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
