/*
 * Passes the payment map through CommonUtil.mapToMapTrim, then pays with that same map using the
 * manager's stored context.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.HashMap;

class ParamsTrimTask implements Runnable {
    final HashMap params;
    final MsdkManager controller;

    ParamsTrimTask(MsdkManager c, HashMap pms) {
        controller = c;
        params = pms;
    }

    @Override
    public void run() {
        CommonUtil.mapToMapTrim(params);
        controller.pay(controller.context, params);
    }
}
