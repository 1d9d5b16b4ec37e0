package com.veltevio.h5;

import static com.veltevio.h5.ShellStart.callJs;
import static com.veltevio.h5.ShellStart.post;
import static com.veltevio.h5.ShellStart.settle;
import static com.veltevio.h5.ShellStart.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvato.sdk.msdk.controller.HeartbeatManager;
import com.torvato.stub.SdkServerStub;
import com.veltevio.flplatform.core.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/**
 * The own SDK's login and switch account as the game starts them through MainActivity: the SDK's login dialog,
 * then callJS loginCB with the token; switch account ends in onUserSwitchSuccess (and the restart).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnSdkShellLoginTest {

    private SdkServerStub server;
    private MainActivity activity;

    @After
    public void tearDown() {
        HeartbeatManager.release();
        server.stop();
    }

    private View view(String id) {
        int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        return topDialog().getWindow().getDecorView().findViewById(resId);
    }

    private void tap(String id) {
        ShellStart.sleep(1010);
        view(id).performClick();
        settle(1000);
    }

    /** In the login dialog's home page: register with the suggested name. */
    private String registerWithSuggestedName() {
        tap("login_home_quickregist");
        String uname = ((TextView) view("login_regist_normalaccount_input")).getText().toString();
        ((EditText) view("login_regist_normalpassword_input")).setText("secret123");
        tap("login_regist_normal_entergame");
        settle(2000);
        return uname;
    }

    @Test
    public void loginEndsInLoginCbAndSwitchInOnUserSwitchSuccess() throws Exception {
        server = ShellStart.startServer(false);
        server.setOwnSdk(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = ShellStart.launch();
        settle(4000);
        List<String> callbacks = ShellStart.watchCallbacks();

        post(activity, Config.MSG_GO_LOGIN, null);
        settle(1000);
        assertFalse(registerWithSuggestedName().isEmpty());
        List<String> js = callJs();
        assertEquals(1, js.size());
        JSONObject loginCb = new JSONObject(js.get(0));
        assertEquals("loginCB", loginCb.getString("method"));
        String token = loginCb.getString("verify_token");
        assertFalse(token.isEmpty());

        post(activity, Config.MSG_GO_SWITCHUSER, null);
        settle(1000);
        tap("login_switch_morelogin");
        registerWithSuggestedName();
        assertEquals(2, callbacks.size());
        assertTrue(callbacks.get(0), callbacks.get(0).startsWith("onLoginSuccess(") && callbacks.get(0).contains(token));
        assertTrue(callbacks.get(1), callbacks.get(1).startsWith("onUserSwitchSuccess(") && callbacks.get(1).contains("token="));
        assertFalse(callbacks.get(1).contains(token));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), restart.getComponent().getClassName());
    }
}
