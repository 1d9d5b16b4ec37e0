/*
 * Contract for a channel SDK implementation: init with an app key; user login, pay, logout, switch
 * and exit; listeners for logout and switch; role info as string pairs; and resume, pause and stop
 * hooks for the host activity to forward.
 */
package com.torvato.sdk.s.core.interfaces;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;

import java.util.HashMap;

public interface SdkInterface {
    void init(Context context, String appKey, ResultCallback callback);

    void userLogin(Context context, SdkResultCallback callback);

    void userPay(Context context, PayInfo payInfo, SdkResultCallback callback);

    void userLogout();

    void userSwitch(Context context, SdkResultCallback callback);

    void userExit(Context context, SdkResultCallback callback);

    void setUserLogoutCallback(SdkResultCallback callback);

    void setUserSwitchCallback(SdkResultCallback callback);

    void submitRoleInfo(HashMap<String, String> roleInfo);

    void onResume();

    void onPause();

    void onStop();
}
