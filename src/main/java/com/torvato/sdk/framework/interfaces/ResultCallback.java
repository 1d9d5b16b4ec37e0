/*
 * Callback with no success payload and a failure message string.
 */
package com.torvato.sdk.framework.interfaces;

public interface ResultCallback {
    void onSuccess();

    void onFail(String result);
}
