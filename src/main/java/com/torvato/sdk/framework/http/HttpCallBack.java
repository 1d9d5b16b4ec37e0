/*
 * Receives either a request's response body or a failure code and message.
 */
package com.torvato.sdk.framework.http;

/**
 * 请求结果回调，在主线程调用
 */
public interface HttpCallBack {
    void onSuccess(String result);

    void onFail(int code, String msg);
}
