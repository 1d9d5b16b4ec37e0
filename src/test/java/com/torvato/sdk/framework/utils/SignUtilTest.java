/*
 * Checks that SignUtil.signParams fills gid from GameSettings, keeps the pid the caller gave, and
 * adds a sign equal to the MD5 of all parameters sorted by key, joined as key=value with "&" and
 * followed by the game key. The game key, game id and pid must be in settings before signing.
 */
package com.torvato.sdk.framework.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.torvato.sdk.framework.model.preferences.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUtilTest {

    @Test
    public void signIsMd5OfSortedParamsPlusGameKey() {
        Context context = RuntimeEnvironment.getApplication();
        GameSettings.setGameKey(context, "k3y");
        GameSettings.setGameId(context, "1001");
        // The stored pid "1" differs from the caller's "7", so the assertion below shows caller
        // values are not overwritten.
        GameSettings.setGamePid(context, "1");
        // HashMap keeps no order, so the expected sign only matches if signParams sorts the keys
        // itself.
        HashMap<String, String> params = new HashMap<>();
        params.put("uname", "tester");
        params.put("client", "android");
        params.put("tm", "1700000000");
        params.put("pid", "7");

        // The returned map carries both the added gid and sign.
        Map<String, String> signed = SignUtil.signParams(context, params);

        // gid 从设置补上，调用方给的 pid、tm 不变；md5("client=android&gid=1001&pid=7&tm=1700000000&uname=tester" + "k3y")
        assertEquals("1001", signed.get("gid"));
        assertEquals("7", signed.get("pid"));
        assertEquals("8a8502185a7d0cd118593cccd408502b", signed.get("sign"));
    }
}
