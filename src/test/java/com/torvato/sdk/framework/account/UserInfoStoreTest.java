/*
 * Robolectric tests of UserInfoStore's saved accounts: append and in-place update by uname, field
 * round trip and file location, removal and clearing, and which game pids share a list. Setup
 * marks external storage as mounted and sets pid 5. The location test therefore shows the file
 * goes under the app's files folder even when external storage is available.
 */
package com.torvato.sdk.framework.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.torvato.sdk.framework.model.preferences.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoStoreTest {
    private Context context;
    private UserInfoStore store;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
        GameSettings.setGamePid(context, "5");
        store = new UserInfoStore(context);
    }

    private static UserInfo user(String uname, String vname, String pwd) {
        UserInfo u = new UserInfo();
        u.setUname(uname);
        u.setVname(vname);
        u.setPwd(pwd);
        return u;
    }

    @Test
    public void saveAppendsNewAndUpdatesKnownInPlace() {
        store.saveAccount(context, user("u1", "one", "p1"));
        // An empty password is stored as given for a new account.
        store.saveAccount(context, user("u2", "13800000000", ""));
        // 已有的uname：原位置覆盖，新密码为空时保留旧密码
        store.saveAccount(context, user("u1", "one-renamed", ""));

        // A fresh store reads the list back, so the test checks what was written out rather than
        // what one instance holds in memory.
        List<UserInfo> users = new UserInfoStore(context).loadUsers(context);
        // Two entries, not three, because the third save updated u1.
        assertEquals(2, users.size());
        assertEquals("u1", users.get(0).getUname());
        assertEquals("one-renamed", users.get(0).getVname());
        assertEquals("p1", users.get(0).getPwd());
        assertEquals("u2", users.get(1).getUname());
        assertEquals("", users.get(1).getPwd());
    }

    @Test
    public void savedAccountsKeepEveryFieldInTheAppsOwnFolder() {
        UserInfo u = user("u1", "one", "p1");
        u.setPlatform("vivo");
        u.setAuth(true);
        u.setAdult(true);
        store.saveAccount(context, u);

        // The file name ends in the pid 5 set in setUp.
        assertTrue(new File(context.getFilesDir(), ".com.torvato.system/system.config.5").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".com.torvato.system").exists());
        UserInfo loaded = store.loadUsers(context).get(0);
        assertEquals("vivo", loaded.getPlatform());
        assertTrue(loaded.isAuth());
        assertTrue(loaded.isAdult());
    }

    @Test
    public void removeDropsOneAndClearDropsAll() {
        store.saveAccount(context, user("u1", "one", "p1"));
        store.saveAccount(context, user("u2", "two", "p2"));
        store.removeUser(context, "u1");
        List<UserInfo> users = store.loadUsers(context);
        assertEquals(1, users.size());
        assertEquals("u2", users.get(0).getUname());

        store.clearUsers(context);
        // After clearing, loadUsers returns null, not an empty list.
        assertNull(store.loadUsers(context));
    }

    @Test
    public void pids102And104ShareAccountsOthersDoNot() {
        // Saved under pid 104, the account is visible under pid 102 but not under pid 103.
        GameSettings.setGamePid(context, "104");
        store.saveAccount(context, user("self", "self", "p"));
        GameSettings.setGamePid(context, "102");
        assertEquals("self", store.loadUsers(context).get(0).getUname());
        GameSettings.setGamePid(context, "103");
        assertNull(store.loadUsers(context));
    }
}
