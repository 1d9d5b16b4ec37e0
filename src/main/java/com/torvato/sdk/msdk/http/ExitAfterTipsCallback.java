/*
 * Result callback for the tips shown when login may not enter the game: confirming ends the
 * process with status 0, and a failure does nothing.
 */
package com.torvato.sdk.msdk.http;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * 显示提示后退出
 */
class ExitAfterTipsCallback implements ResultCallback {
    ExitAfterTipsCallback(ApiResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        System.exit(0);
    }

    @Override
    public void onFail(String msg) {
    }

    final ApiResponseHandler handler;
}
