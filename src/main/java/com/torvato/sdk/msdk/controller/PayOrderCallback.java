/*
 * Finishes a pay order after the server answers. A "new" order type records new-pay mode, copies
 * the game's params into a PayInfo with the server's order number, and opens the pay web dialog;
 * PayResultCallback receives the dialog's result. Any other type records old-pay mode, writes the
 * server order number and cch data into the shared params map, and hands that map to
 * platformCore.mUserPay. The params are reached through parent.parent, the PayOrderHttpCallback
 * that started the chain.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.mobile.utils.SdkEntry;

class PayOrderCallback implements MsdkCallback {
    final PayAuthCallback parent;

    PayOrderCallback(PayAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String orderId = bundle.getString("no");
        String orderType = bundle.getString("type");
        String cchData = bundle.getString("cch_data");
        String payUrl = bundle.getString("url");
        if ("new".equals(orderType)) {
            MConfigManager.setIsNewPay(this.parent.parent.manager.context, true);
            PayInfo payInfo = new PayInfo();
            // The casts require every value in the raw map to be a String; userPay supplies a
            // HashMap<String, String>.
            payInfo.setMoney((String) this.parent.parent.payParams.get("money"));
            payInfo.setOrderNo((String) this.parent.parent.payParams.get("order_no"));
            payInfo.setOrderName((String) this.parent.parent.payParams.get("order_name"));
            payInfo.setOrderExt((String) this.parent.parent.payParams.get("order_ext"));
            payInfo.setRoleId((String) this.parent.parent.payParams.get("role_id"));
            payInfo.setRoleName((String) this.parent.parent.payParams.get("role_name"));
            payInfo.setRoleLevel((String) this.parent.parent.payParams.get("role_level"));
            payInfo.setServerId((String) this.parent.parent.payParams.get("server_id"));
            payInfo.setServerName((String) this.parent.parent.payParams.get("server_name"));
            payInfo.setOrderNoM(orderId);
            payInfo.setOrderExtM("");
            // If the response has no url, ServerUrls.goToPlayUrl is the page shown.
            if (TextUtils.isEmpty(payUrl)) {
                payUrl = ServerUrls.goToPlayUrl;
            }

            SdkEntry.showPayDialog(this.parent.parent.manager.context, payUrl, payInfo, new PayResultCallback(this));
        } else {
            MConfigManager.setIsNewPay(this.parent.parent.manager.context, false);
            // These keys are added to the caller's own map, so any later use of that map sees
            // them.
            this.parent.parent.payParams.put("order_no_m", orderId);
            this.parent.parent.payParams.put("order_cch_data", cchData);
            this.parent.parent.manager.platformCore.mUserPay(this.parent.parent.manager.context, this.parent.parent.payParams);
        }

    }

    @Override
    public void onFail(String msg) {
        this.parent.parent.manager.callback.onPayFail(msg);
    }
}
