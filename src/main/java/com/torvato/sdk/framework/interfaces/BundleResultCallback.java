/*
 * Callback giving a Bundle on success or a message on failure.
 */
package com.torvato.sdk.framework.interfaces;

import android.os.Bundle;

public interface BundleResultCallback {
    void onSuccess(Bundle bundle);

    void onFail(String result);
}
