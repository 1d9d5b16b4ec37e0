/*
 * Hooks for reporting events: init, login, register and finished payment carry a Bundle, and role
 * creation, entry and level-up carry string maps. Activity lifecycle, new-intent, result and
 * configuration events are mirrored, with no permission-result hook.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public interface PlatformLogInterface {
    void LogInit(Context context);

    void LogLogin(Bundle bundle);

    void LogPayFinish(Bundle bundle);

    void LogRoleCreate(HashMap<String, String> hashMap);

    void LogRoleEnterGame(HashMap<String, String> hashMap);

    void LogRoleLevelUp(HashMap<String, String> hashMap);

    void LogRegister(Bundle bundle);

    void LogStart();

    void LogResume();

    void LogStop();

    void LogPause();

    void LogDestroy();

    void LogRestart();

    void LogNewIntent(Intent intent);

    void LogActivityResult(int requestCode, int resultCode, Intent data);

    void LogConfigurationChanged(Configuration configuration);
}
