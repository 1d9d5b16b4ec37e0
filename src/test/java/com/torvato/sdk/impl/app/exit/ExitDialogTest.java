/*
 * Drives SdkFacade.userExit against SdkServerStub: each test gives the server exit data, fetches
 * /init, stores its data.channel object as init game data, builds a new SdkFacade, inits it and
 * calls userExit, then inspects the latest dialog. display_type 1 gives an ExitDialog with a
 * poster whose exit button ends in success; display_type 2 gives an ExitDialogForSecond listing
 * three games, where back cancels. Every callback is written as text into results, so each test
 * asserts the exact sequence of outcomes.
 */
package com.torvato.sdk.impl.app.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.session.app.SdkFacade;
import com.torvato.stub.SdkServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * SdkFacade.userExit shows the exit dialog that the init answer's exit data (dialogQuit) asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitDialogTest {
    private SdkServerStub server;
    private Activity activity;
    /**
     * Entries are "exit", "fail msg", "cancel msg" or "init msg", so an unexpected init failure
     * also shows up in the list being asserted.
     */
    private final List<String> results = new ArrayList<>();

    private final SdkResultCallback exitCallback = new SdkResultCallback() {
        public void onSuccess(Bundle bundle) { results.add("exit"); }
        public void onFail(String msg) { results.add("fail " + msg); }
        public void onCancel(String msg) { results.add("cancel " + msg); }
    };

    @Before
    public void setUp() {
        server = SdkServerStub.start();
        server.pointCodeAtMe();
        server.setOwnSdk(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Dialog userExit(JSONObject exitData) throws Exception {
        server.setExitData(exitData);
        // The "\\A" delimiter makes Scanner return the whole response as a single token.
        try (InputStream in = new URL(server.url("/init")).openStream()) {
            String init = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Only data.channel is stored, as a JSON string, and this happens before init so the
            // new SdkFacade picks up the exit settings just given to the server.
            GameSettings.setInitGameData(activity, new JSONObject(init).getJSONObject("data").getJSONObject("channel").toString());
        }
        // Clearing the singleton forces a fresh SdkFacade, so no state from an earlier test's init
        // carries over.
        SdkFacade.instance = null;
        SdkFacade.getInstance().init(activity, com.veltevio.h5.BuildConfig.KEY, new ResultCallback() {
            public void onSuccess() { }
            public void onFail(String msg) { results.add("init " + msg); }
        });
        SdkFacade.getInstance().userExit(activity, exitCallback);
        // Idling runs the posted work so the exit dialog is already showing when getLatestDialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Ids are resolved by name at run time, so the test needs no generated R class.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void posterExitShowsItsAdAndExitEndsInSuccess() throws Exception {
        Dialog dialog = userExit(new JSONObject().put("display_type", 1)
                .put("image_url", server.url("/img.png")).put("target_url", server.url("/page/ad")));
        assertTrue(dialog instanceof ExitDialog);
        // Waits up to 100 × 50 ms = 5 s, pumping the main looper, until the ad view becomes
        // visible after its image is served from the server.
        for (int i = 0; i < 100 && view(dialog, "exitdialog_ad_view").getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, view(dialog, "exitdialog_ad_view").getVisibility());
        view(dialog, "exitdialog_exitbtn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback, the success one, and the dialog closes with it.
        assertEquals("[exit]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gameListExitShowsTheThreeGamesAndContinueKeepsTheGame() throws Exception {
        JSONObject data = new JSONObject().put("display_type", 2);
        for (int i = 1; i <= 3; i++) {
            // Each app_game_N value is stored as a JSON string, not a nested object, through
            // toString().
            data.put("app_game_" + i, new JSONObject().put("app_name", "游戏" + i).put("category_name", "角色扮演")
                    .put("app_icon", server.url("/img.png")).put("dow_url", server.url("/page/game" + i)).toString());
        }
        Dialog dialog = userExit(data);
        assertTrue(dialog instanceof ExitDialogForSecond);
        assertEquals("游戏1", ((TextView) view(dialog, "torvato_exitdialog_firstgame_gamename")).getText().toString());
        assertEquals("游戏2", ((TextView) view(dialog, "torvato_exitdialog_secondgame_gamename")).getText().toString());
        assertEquals("游戏3", ((TextView) view(dialog, "torvato_exitdialog_thirdgame_gamename")).getText().toString());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Back gives exactly one callback and it is a cancel; its message text is not checked.
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("cancel"));
    }
}
