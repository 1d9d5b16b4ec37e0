/*
 * Checks PushReceiver: a USER_PRESENT broadcast fetches the push list from the server's /push and
 * posts a notification with id 1, and a second broadcast shortly after makes no second request. A
 * second test feeds parsePushList directly with an entry naming this app's own package and empty
 * icon and image URLs, and checks that the notification's content intent opens LoadActivity.
 * ApiUrls.configUrl is static, so setUp points it at the server before each test.
 */
package com.torvato.sdk.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torvato.sdk.msdk.http.ApiUrls;
import com.torvato.stub.SdkServerStub;
import com.veltevio.h5.LoadActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiverTest {
    private SdkServerStub server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Robolectric 不从资源加载应用图标：给它清单里那张位图图标
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(),
                context.getDrawable(context.getApplicationInfo().icon));
        server = SdkServerStub.start();
        server.pointCodeAtMe();
        // 初始化应答的 collect.config 填入的推送配置地址
        ApiUrls.configUrl = server.url("/push");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userPresentPostsThePushOnceWithinTheDelay() throws Exception {
        new PushReceiver().onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));
        // Polls up to 100 × 50 ms = 5 s until any notification is posted.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Title and text must equal what the server's /push answer returns.
        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("新活动上线", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("登录游戏领取礼包", notification.extras.getString(Notification.EXTRA_TEXT));

        new PushReceiver().onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));
        // The 300 ms sleep and idle give the second broadcast time to act; one hit on /push shows
        // it made no new request within the delay.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.hits("/push"));
    }

    @Test
    public void aPushForAnInstalledAppWithoutIconOpensThatApp() throws Exception {
        PushReceiver receiver = new PushReceiver();
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED));
        // The entry's id 2 is the notification id read back below.
        receiver.parsePushList(new JSONObject().put("data", new JSONArray().put(new JSONObject().put("id", 2)
                .put("push_title", "新游戏").put("push_desc", "点击打开").put("push_type", "1")
                .put("dst_url", server.url("/page/push")).put("icon_url", "").put("img_url", "")
                .put("package_name", context.getPackageName()))).toString(), null);
        // getSavedIntent returns the Intent wrapped in the notification's PendingIntent, which
        // must target LoadActivity.
        Intent opened = shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent();
        assertEquals(new ComponentName(context, LoadActivity.class), opened.getComponent());
    }
}
