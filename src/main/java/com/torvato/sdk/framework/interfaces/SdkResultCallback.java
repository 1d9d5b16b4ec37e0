/*
 * Callback for success with a Bundle, or failure or cancel with a message.
 */
package com.torvato.sdk.framework.interfaces;

import android.os.Bundle;

public interface SdkResultCallback {
    void onSuccess(Bundle bundle);

    void onFail(String result);

    void onCancel(String result);
}
