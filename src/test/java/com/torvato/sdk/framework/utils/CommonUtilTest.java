/*
 * Checks that CommonUtil.readPropertites loads a properties file by name from the app's assets and
 * returns null for a name that is not there. The first assertion depends on the test assets'
 * torvatoGame.ini holding sdkversion=2.0.0.
 */
package com.torvato.sdk.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilTest {

    @Test
    public void readPropertitesReadsIniFromAssetsAndNullWhenMissing() {
        Context context = RuntimeEnvironment.getApplication();

        // The name is looked up in assets, so a file placed elsewhere in the project would not be
        // found.
        Properties props = CommonUtil.readPropertites(context, "torvatoGame.ini");
        assertEquals("2.0.0", props.getProperty("sdkversion"));

        // 读不到时返回 null，调用方（PlatformConfig 等）据此用默认配置
        assertNull(CommonUtil.readPropertites(context, "no_such.ini"));
    }
}
