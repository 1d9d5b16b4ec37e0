/*
 * Second SDK adapter contract, with methods prefixed by m. Compared with MsdkInterface, mInit
 * takes only a Context and has no callback. There is no server-selection method. Role events are
 * create, enter, upgrade and update. The same Activity lifecycle, result, configuration and
 * permission hooks are passed through.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

public interface MsdkInterfaceExpand {
    void mInit(Context context);

    void mExitGame(Context context);

    void mUserLogin(Context context);

    void mUserSwitch(Context context);

    void mUserLogout(Context context);

    void mUserPay(Context context, HashMap<String, String> hashMap);

    void mRoleCreate(HashMap<String, String> hashMap);

    void mRoleEnterGame(HashMap<String, String> hashMap);

    void mRoleUpgrade(HashMap<String, String> hashMap);

    void mRoleUpdate(HashMap<String, String> hashMap);

    void mOpenUserNameAuth(Context context, boolean isClose);

    void mOnStart();

    void mOnResume();

    void mOnPause();

    void mOnStop();

    void mOnDestroy();

    void mOnNewIntent(Intent intent);

    void mOnRestart();

    void mOnActivityResult(int requestCode, int resultCode, Intent data);

    void mOnConfigurationChanged(Configuration configuration);

    void mOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
