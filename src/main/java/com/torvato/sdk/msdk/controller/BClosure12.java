/*
 * Handles the server reply to a pay-order request and sends the payment either to a web pay dialog
 * or to the channel SDK. The raw content goes through accountHttpService.parseResponse, then
 * handlePayOrder, and the bundle that comes back decides the path. The params map captured at
 * construction supplies the game's order and role fields; on the channel path the same map gets
 * the server order number and channel data before platformCore.mUserPay reads it. Each onFail in
 * this chain ends as controller.callback.onPayFail with the error text.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.mobile.utils.SdkEntry;
import com.torvato.sdk.confuse.api.ServerUrls;

import java.util.HashMap;

class BClosure12 implements HttpCallBack {
    final PlatformManager controller;
    /**
     * The caller's pay parameters, read by key and cast to String. The channel branch writes into
     * this same map object, so the added keys stay in the caller's map.
     */
    final HashMap params;

    BClosure12(PlatformManager controller, HashMap params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void onSuccess(String content) {
        controller.accountHttpService.parseResponse(content, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                controller.accountHttpService.handlePayOrder(result, new MsdkCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // All four values come from the bundle built by handlePayOrder; getString
                        // returns null for any key that is absent.
                        String orderNo = bundle.getString("no");
                        String type = bundle.getString("type");
                        String cchData = bundle.getString("cch_data");
                        String url = bundle.getString("url");
                        // Only the exact value "new" takes the web path; a null or any other type
                        // falls through to the channel SDK branch.
                        if ("new".equals(type)) {
                            // pay through the web page
                            MConfigManager.setIsNewPay(controller.context, true);
                            PayInfo payInfo = new PayInfo();
                            payInfo.setMoney((String) params.get("money"));
                            payInfo.setOrderNo((String) params.get("order_no"));
                            payInfo.setOrderName((String) params.get("order_name"));
                            payInfo.setOrderExt((String) params.get("order_ext"));
                            payInfo.setRoleId((String) params.get("role_id"));
                            payInfo.setRoleName((String) params.get("role_name"));
                            payInfo.setRoleLevel((String) params.get("role_level"));
                            payInfo.setServerId((String) params.get("server_id"));
                            payInfo.setServerName((String) params.get("server_name"));
                            // The order number from the server is kept beside the game's own
                            // order_no, and the matching server ext field is set to an empty
                            // string.
                            payInfo.setOrderNoM(orderNo);
                            payInfo.setOrderExtM("");
                            // A null or empty url from the server falls back to
                            // ServerUrls.goToPlayUrl.
                            String payUrl = TextUtils.isEmpty(url) ? ServerUrls.goToPlayUrl : url;
                            SdkEntry.showPayDialog(controller.context, payUrl, payInfo, new SdkResultCallback() {
                                @Override
                                public void onSuccess(Bundle payResult) {
                                    controller.callback.onPaySuccess(payResult);
                                }

                                @Override
                                public void onFail(String error) {
                                    controller.callback.onPayFail(error);
                                }

                                @Override
                                public void onCancel(String message) {
                                    // The cancel message is dropped and the game gets the fixed
                                    // code "pay_cancel" through the same failure callback.
                                    controller.callback.onPayFail("pay_cancel");
                                }
                            });
                        } else {
                            // pay through the channel sdk
                            MConfigManager.setIsNewPay(controller.context, false);
                            // Both keys must be in params before mUserPay runs, since the channel
                            // call receives only this map.
                            params.put("order_no_m", orderNo);
                            params.put("order_cch_data", cchData);
                            controller.platformCore.mUserPay(controller.context, params);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        controller.callback.onPayFail(error);
                    }
                });
            }

            @Override
            public void onFail(int code, String error) {
                controller.callback.onPayFail(error);
            }
        });
    }

    @Override
    public void onFail(int code, String error) {
        controller.callback.onPayFail(error);
    }
}
