/*
 * Drives the game shell under Robolectric against the SDK server stub with the SDK's own login
 * turned on. The game's messages are posted to the bridge as the page would post them, and the
 * tests check what reached the page through callJS and which platform callbacks the game was
 * given. The second test installs the own platform and checks that the float ball attaches and
 * detaches as MainActivity's controller pauses and resumes. Each test assigns the server itself,
 * and tearDown relies on that.
 */
package com.veltevio.h5;

import static com.veltevio.h5.ShellStart.await;
import static com.veltevio.h5.ShellStart.callJs;
import static com.veltevio.h5.ShellStart.post;
import static com.veltevio.h5.ShellStart.registerWithSuggestedName;
import static com.veltevio.h5.ShellStart.settle;
import static com.veltevio.h5.ShellStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torvato.sdk.app.floatwindow.FloatManager;
import com.torvato.sdk.app.floatwindow.FloatWindowManager;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.platform.IFoxPlatform;
import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.sdk.session.app.SdkFacade;
import com.torvato.stub.SdkServerStub;
import com.veltevio.flplatform.core.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The own SDK's login and switch account as the game starts them through MainActivity: the SDK's login dialog,
 * then callJS loginCB with the token; switch account ends in onUserSwitchSuccess (and the restart).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnSdkShellLoginTest {

    /**
     * Assigned at the start of each test; tearDown stops it.
     */
    private SdkServerStub server;
    private MainActivity activity;

    @After
    public void tearDown() {
        // HeartbeatManager is static, so releasing it here keeps one test's heartbeat out of the
        // next.
        HeartbeatManager.release();
        server.stop();
    }

    @Test
    public void loginEndsInLoginCbAndSwitchInOnUserSwitchSuccess() throws Exception {
        server = ShellStart.startServer(false);
        // Set before launch, so the init answer that MainActivity receives already switches the
        // own login on.
        server.setOwnSdk(true);
        activity = ShellStart.launch();
        // Init must finish first: watchCallbacks wraps whatever callback the platform holds at
        // that moment.
        settle(4000);
        List<String> callbacks = ShellStart.watchCallbacks();

        post(activity, Config.MSG_GO_LOGIN, null);
        settle(1000);
        // Taps quick-register, waits for the suggested name, sets a password and enters the game;
        // the returned name must be non-empty.
        assertFalse(registerWithSuggestedName().isEmpty());
        settle(2000);
        List<String> js = callJs();
        // Only the login has reached the page so far, so loginCB is the single callJS entry.
        assertEquals(1, js.size());
        JSONObject loginCb = new JSONObject(js.get(0));
        assertEquals("loginCB", loginCb.getString("method"));
        String token = loginCb.getString("verify_token");
        assertFalse(token.isEmpty());

        post(activity, Config.MSG_GO_SWITCHUSER, null);
        settle(1000);
        // Leaves the switch page for the other login route, so a new account is registered and
        // gets its own token.
        tap("login_switch_morelogin");
        registerWithSuggestedName();
        settle(2000);
        // The login's string argument is kept as text; the switch's Bundle is written as key=value
        // pairs, hence the token= check.
        assertEquals(2, callbacks.size());
        assertTrue(callbacks.get(0), callbacks.get(0).startsWith("onLoginSuccess(") && callbacks.get(0).contains(token));
        assertTrue(callbacks.get(1), callbacks.get(1).startsWith("onUserSwitchSuccess(") && callbacks.get(1).contains("token="));
        // The switched account must not carry the first account's token.
        assertFalse(callbacks.get(1).contains(token));
        // A switch ends in a restart, so the next started Activity is LoadActivity.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), restart.getComponent().getClassName());
    }

    /** Lifecycle forwarding on the own platform (IFoxPlatform): MainActivity's pause hides the float ball, resume shows it. */
    @Test
    public void pausingMainActivityHidesTheFloatBallAndResumingShowsIt() throws Exception {
        server = ShellStart.startServer(false);
        server.setOwnSdk(true);
        // Installs the own platform and clears the SdkFacade, FloatManager and FloatWindowManager
        // singletons, so the float ball is built afresh for this activity.
        ReflectionHelpers.setStaticField(IFoxMsdk.class, "platform", new IFoxPlatform());
        SdkFacade.instance = null;
        ReflectionHelpers.setStaticField(FloatManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "instance", null);
        activity = ShellStart.launch();
        settle(4000);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(1000);
        registerWithSuggestedName();
        await(() -> callJs().toString().contains("loginCB"));

        // Resuming must show the ball; the pause that follows must detach it.
        ShellStart.mainController.pause().resume();
        settle(200);
        assertTrue(ballShown());
        ShellStart.mainController.pause();
        settle(200);
        assertFalse(ballShown());
    }

    /**
     * The ball counts as shown only if the private buttonView exists and is attached to a window.
     */
    private boolean ballShown() {
        View ball = ReflectionHelpers.getField(FloatManager.getInstance(activity), "buttonView");
        return ball != null && ball.isAttachedToWindow();
    }
}
