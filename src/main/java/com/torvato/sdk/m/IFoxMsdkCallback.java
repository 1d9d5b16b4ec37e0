/*
 * Callbacks the game implements: one success and one failure method each for init, login, account
 * switch, pay, exit and logout. Login, switch and pay successes carry a Bundle.
 */
package com.torvato.sdk.m;

import android.os.Bundle;

public interface IFoxMsdkCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String msg);

    void onUserSwitchSuccess(Bundle bundle);

    void onUserSwitchFail(String msg);

    void onPaySuccess(Bundle bundle);

    void onPayFail(String msg);

    void onExitGameSuccess();

    void onExitGameFail();

    void onLogoutSuccess();

    void onLogoutFail(String msg);
}
