/*
 * Checks that, once SdkServerStub has an activation code set, the login started from MainActivity
 * stops at ActivationDialog. Nothing is passed to the page until the right code is confirmed. A
 * wrong code keeps the dialog open with its error message and adds no callJs entry. The right code
 * closes the dialog and leaves a loginCB with a token as the last callJs entry.
 */
package com.veltevio.h5;

import static com.veltevio.h5.ShellStart.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvato.sdk.mobile.views.ActivationDialog;
import com.torvato.stub.SdkServerStub;
import com.veltevio.flplatform.core.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login answer with app_active gates the login behind the activation-code dialog (vivo path, through MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private SdkServerStub server;

    @After
    public void stopServer() {
        // The server is created inside the test, so this only stops it.
        server.stop();
    }

    private static View view(Dialog dialog, String id) {
        // Ids are looked up in the fixed package name, not in the package of the dialog's context.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", "com.veltevio.h5"));
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLetsTheLoginFinish() throws Exception {
        server = startServer(false);
        // The activation code is set before launch, so the login answer carries it.
        server.setActivation("c1", "ABCD");
        MainActivity activity = launch();
        settle(4000);
        post(activity, Config.MSG_GO_LOGIN, null);
        settle(2000);
        Dialog dialog = topDialog();
        assertTrue(dialog instanceof ActivationDialog);
        // Nothing reaches the page while the dialog waits for a code.
        assertTrue(callJs().isEmpty());

        ((EditText) view(dialog, "torvato_activation_code")).setText("WRONG");
        // The wrong code is confirmed first; the dialog must stay open and show the error.
        view(dialog, "torvato_activation_confirm").performClick();
        settle(1000);
        assertTrue(dialog.isShowing());
        assertEquals("激活失败:激活码错误", ((TextView) view(dialog, "torvato_activation_msg")).getText().toString());
        assertTrue(callJs().isEmpty());

        ((EditText) view(dialog, "torvato_activation_code")).setText("ABCD");
        view(dialog, "torvato_activation_confirm").performClick();
        settle(1000);
        assertFalse(dialog.isShowing());
        JSONObject cb = new JSONObject(callJs().get(callJs().size() - 1));
        assertEquals("loginCB", cb.getString("method"));
        assertFalse(cb.getString("verify_token").isEmpty());
    }
}
