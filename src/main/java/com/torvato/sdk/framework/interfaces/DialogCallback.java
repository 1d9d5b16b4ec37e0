/*
 * Callback reporting a string result on both success and failure.
 */
package com.torvato.sdk.framework.interfaces;

public interface DialogCallback {
    void onSuccess(String result);

    void onFail(String result);
}
