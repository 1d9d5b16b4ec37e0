/*
 * Contract for an SDK adapter, covering initialisation with a game key and an IFoxMsdkCallback,
 * account and payment actions, role and server events carried as string maps, and hooks that pass
 * on Activity lifecycle, result, configuration and permission events.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.sdk.m.IFoxMsdkCallback;

import java.util.HashMap;

public interface MsdkInterface {
    void doInit(Context context, String gameKey, IFoxMsdkCallback foxCallback);

    void doExitGame(Context context);

    void userLogin(Context context);

    void userSwitch(Context context);

    void userLogout(Context context);

    void userPay(Context context, HashMap<String, String> hashMap);

    void roleCreate(HashMap<String, String> hashMap);

    void roleEnterGame(HashMap<String, String> hashMap);

    void roleLevelUp(HashMap<String, String> hashMap);

    void roleChangeName(HashMap<String, String> hashMap);

    void serverSelect(HashMap<String, String> hashMap);

    void openUserNameAuth(Context context, boolean isClose);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onRestart();

    /**
     * These hooks take the same arguments as the matching Activity methods, so an implementation
     * can be called straight from an Activity's overrides.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration configuration);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
