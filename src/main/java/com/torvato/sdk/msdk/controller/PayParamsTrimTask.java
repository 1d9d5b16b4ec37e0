/*
 * Runnable that passes the payment map through CommonUtil.mapToMapTrim and only then calls
 * owner.pay with that same map and the owner's stored context.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.HashMap;

class PayParamsTrimTask implements Runnable {
    final MsdkManager owner;

    final HashMap params;

    PayParamsTrimTask(MsdkManager owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        CommonUtil.mapToMapTrim(this.params);
        this.owner.pay(this.owner.context, this.params);
    }
}
