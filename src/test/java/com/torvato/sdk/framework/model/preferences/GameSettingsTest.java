/*
 * Checks GameSettings on a fresh Robolectric application: each getter first returns its fixed
 * default, then every setter's value reads back, covering string, int, boolean, long and a
 * per-user flag. It also checks that the token lands in the SharedPreferences file named by
 * PreferenceStore.SPNAME under the key "user_token".
 */
package com.torvato.sdk.framework.model.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSettingsTest {

    @Test
    public void defaultsUntilSetThenStoredValuesOfEachType() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so these defaults hold only because
        // nothing has been stored yet.
        assertEquals("1.0.0", GameSettings.getSdkVersion(context));
        assertEquals("0", GameSettings.getRoleId(context));
        assertEquals("", GameSettings.getUserToken(context));
        assertEquals(2, GameSettings.getSdkFloatPosition(context));
        assertFalse(GameSettings.getSdkSpecial(context));
        // With no stored value, getLongData returns whatever default the caller passes, here 7.
        assertEquals(7L, PreferenceStore.getLongData(context, "last_time", 7L));

        GameSettings.setSdkVersion(context, "2.0.0");
        GameSettings.setUserToken(context, "tok");
        GameSettings.setSdkFloatPosition(context, 0);
        GameSettings.setSdkSpecial(context, true);
        GameSettings.setUserAuth(context, "42", true);
        // 1700000000123 exceeds the int range, so reading it back unchanged shows the value is
        // stored as a long without truncation.
        PreferenceStore.setLongData(context, "last_time", 1700000000123L);

        assertEquals("2.0.0", GameSettings.getSdkVersion(context));
        assertEquals("tok", GameSettings.getUserToken(context));
        assertEquals(0, GameSettings.getSdkFloatPosition(context));
        assertTrue(GameSettings.getSdkSpecial(context));
        assertEquals(1700000000123L, PreferenceStore.getLongData(context, "last_time", 0L));
        // 实名状态按用户id分开保存
        assertTrue(GameSettings.getUserAuth(context, "42"));
        assertFalse(GameSettings.getUserAuth(context, "43"));
        // 值落在同一个偏好文件里
        SharedPreferences sp = context.getSharedPreferences(PreferenceStore.SPNAME, Context.MODE_PRIVATE);
        assertEquals("tok", sp.getString("user_token", null));
    }
}
