package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.HashMap;

class AClosure22 implements Runnable {
    final HeartbeatCallback owner;

    final HashMap params;

    AClosure22(HeartbeatCallback owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        CommonUtil.mapToMapTrim(this.params);
        this.owner.submitParams(HeartbeatCallback.getContext(this.owner), this.params);
    }
}
