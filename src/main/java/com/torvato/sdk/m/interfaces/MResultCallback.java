/*
 * Outcome callback with no payload on success and a message string on failure.
 */
package com.torvato.sdk.m.interfaces;

public interface MResultCallback {
    void onSuccess();

    void onFail(String result);
}
