/*
 * Robolectric tests of the float ball shown after a login through the SDK's own login dialog, and
 * of the bind dialog that SdkFacade.destroy shows. Setup starts a local server stub in own-SDK
 * mode and clears the SdkFacade, FloatManager and FloatWindowManager singletons. It then stores an
 * init answer, initialises the facade, registers two accounts and logs in as player01. Callback
 * results are kept as strings, which login polls to wait for its outcome. Posted main-looper work
 * runs only when the tests call idle or idleFor, so timed behaviour such as docking is driven by
 * advancing the fake clock.
 */
package com.torvato.sdk.app.floatwindow;

import static com.veltevio.h5.ShellStart.await;
import static com.veltevio.h5.ShellStart.byId;
import static com.veltevio.h5.ShellStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.torvato.sdk.app.login.BindDialog;
import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.web.SdkWebActivity;
import com.torvato.sdk.session.app.SdkFacade;
import com.torvato.stub.SdkServerStub;
import com.veltevio.h5.ShellStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The float ball after an own-SDK login, and the bind dialog of SdkFacade.destroy, driven through SdkFacade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatWindowTest {
    private SdkServerStub server;
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Entries such as "ok player01", "fail msg" or "cancel msg" are appended in the order they
     * arrive.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * The same callback serves login and the switch listener, so a switch result lands in the same
     * list as a login result.
     */
    private final SdkResultCallback callback = new SdkResultCallback() {
        public void onSuccess(Bundle bundle) { results.add("ok " + bundle.getString("uname")); }
        public void onFail(String msg) { results.add("fail " + msg); }
        public void onCancel(String msg) { results.add("cancel " + msg); }
    };

    @Before
    public void setUp() throws Exception {
        server = ShellStart.startServer(false);
        server.setOwnSdk(true);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // The singletons are reset after the new activity exists and before init, so each test
        // gets fresh ones instead of instances bound to an earlier test's activity.
        resetSingletons();
        // 初始化应答的渠道数据保存后，SdkFacade 用它初始化
        ShellStart.storeInitAnswer(server);
        // Only init failures are recorded, as "init msg".
        SdkFacade.getInstance().init(activity, com.veltevio.h5.BuildConfig.KEY, new ResultCallback() {
            public void onSuccess() { }
            public void onFail(String msg) { results.add("init " + msg); }
        });
        SdkFacade.getInstance().setUserSwitchCallback(callback);
        // Init's posted work must finish before the accounts are registered and the login starts.
        idle();
        ShellStart.register("player01", "secret123");
        ShellStart.register("player02", "secret123");
        // userLogin brings up the LoginDialog that login() then fills in.
        SdkFacade.getInstance().userLogin(activity, callback);
        idle();
        login("player01");
    }

    @After
    public void tearDown() throws Exception {
        // Pausing detaches the ball before the server goes away.
        SdkFacade.getInstance().onPause();
        idle();
        server.stop();
    }

    private static void resetSingletons() throws Exception {
        // The facade's instance field is assigned directly; the two manager fields are reached by
        // reflection.
        SdkFacade.instance = null;
        for (Class<?> c : new Class<?>[]{FloatManager.class, FloatWindowManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 玩家在登录框里用帐号密码登录 */
    private void login(String uname) throws Exception {
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The result count is taken before the tap, so await waits for a new result and not one
        // from an earlier login.
        int count = results.size();
        tap("login_home_accountlogin");
        ((EditText) byId("login_account_loginphnumber")).setText(uname);
        ((EditText) byId("login_account_password")).setText("secret123");
        tap("login_account_entergame");
        await(() -> results.size() > count);
        assertEquals("ok " + uname, results.get(results.size() - 1));
        // Every dialog still showing is dismissed, so the next step starts with no dialog on top.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
        idle();
    }

    private FloatManager floatManager() {
        return FloatManager.getInstance(activity);
    }

    private boolean ballShown() {
        // The ball counts as shown only if its view exists and is attached to a window.
        View ball = floatManager().buttonView;
        return ball != null && ball.isAttachedToWindow();
    }

    private String openedPage(View item) {
        item.performClick();
        idle();
        // getNextStartedActivity consumes the intent, so each call checks the activity started by
        // this click.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SdkWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void floatBallShowsDocksOpensItsMenuAndHidesOnPause() throws Exception {
        SdkFacade.getInstance().onResume();
        idle();
        assertTrue(ballShown());
        FloatManager manager = floatManager();

        // 3 秒无操作后吸附到屏幕边缘
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The docked state is the outer icon gone and the right-edge logo visible.
        assertEquals(View.GONE, manager.outIcon.getVisibility());
        assertEquals(View.VISIBLE, manager.buttonView.findViewById(activity.getResources()
                .getIdentifier("torvato_floatbutton_logoright", "id", activity.getPackageName())).getVisibility());

        manager.buttonView.performClick();
        // 200 ms lets the click's delayed work open the menu popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(manager.menuPopup.isShowing());

        FloatMenuView menu = (FloatMenuView) manager.menuPopup.getContentView();
        // The URLs are checked by prefix, since more may follow the page path.
        assertTrue(openedPage(menu.userButton).startsWith(server.url("/page/userCenter")));
        assertTrue(openedPage(menu.msgButton).startsWith(server.url("/page/msg")));
        assertTrue(openedPage(menu.giftButton).startsWith(server.url("/page/gameGift")));
        assertTrue(openedPage(menu.csButton).startsWith(server.url("/page/customerService")));
        assertTrue(openedPage(menu.gameButton).startsWith(server.url("/page/gameCenter")));

        // 切换账号：打开登录框，换一个帐号登录后回调切换成功
        assertEquals(View.VISIBLE, menu.changeUserButton.getVisibility());
        menu.changeUserButton.performClick();
        idle();
        // This tap moves from the switch screen to the login home, which login() expects.
        tap("login_switch_morelogin");
        login("player02");

        SdkFacade.getInstance().onPause();
        idle();
        assertFalse(ballShown());
    }

    @Test
    public void aLaterActivityShowsTheBallOnItsOwnWindow() throws Exception {
        SdkFacade.getInstance().onResume();
        SdkFacade.getInstance().onPause();
        idle();
        controller.pause().stop().destroy();

        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        SdkFacade.getInstance().showFloat(later);
        idle();
        View ball = FloatManager.getInstance(later).buttonView;
        assertSame(later, ball.getContext());
        assertTrue(ball.isAttachedToWindow());
    }

    @Test
    public void aNullUrlInALaterInitAnswerKeepsTheOneBefore() throws Exception {
        // The stored init data is changed so that the message page URL is null, and init then runs
        // again with it.
        JSONObject channel = new JSONObject(GameSettings.getInitGameData(activity));
        channel.getJSONObject("url").getJSONObject("sideBar").put("msg", JSONObject.NULL);
        GameSettings.setInitGameData(activity, channel.toString());
        SdkFacade.getInstance().init(activity, com.veltevio.h5.BuildConfig.KEY, new ResultCallback() {
            public void onSuccess() { }
            public void onFail(String msg) { results.add("init " + msg); }
        });
        // No idle runs before this check, so it sees what init sets before returning: the earlier
        // URL kept, not replaced by null.
        assertEquals(server.url("/page/msg"), ServerUrls.msgUrl);
    }

    @Test
    public void destroyShowsBindDialogAndItsDismissBringsTheBallBack() throws Exception {
        // The ball is hidden before destroy, so its return can only come from dismissing the bind
        // dialog.
        SdkFacade.getInstance().onResume();
        SdkFacade.getInstance().onPause();
        idle();
        assertFalse(ballShown());

        SdkFacade.getInstance().destroy();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindDialog);
        assertTrue(dialog.isShowing());
        // The back key is sent straight to the dialog, and 600 ms of clock time lets the dismissal
        // and the ball's reappearance finish.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
        assertTrue(ballShown());
    }
}
