/*
 * Login outcome callback: account switch, success with a Bundle, or a failure message.
 */
package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

public interface MLoginCallback {
    void onSwitch();

    void onSuccess(Bundle bundle);

    void onFail(String result);
}
