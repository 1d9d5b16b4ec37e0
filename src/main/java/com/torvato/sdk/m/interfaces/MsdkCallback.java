/*
 * Outcome callback carrying a Bundle on success and a message string on failure.
 */
package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

public interface MsdkCallback {
    void onSuccess(Bundle bundle);

    void onFail(String result);
}
