/*
 * Checks that GameCipher round-trips a JSON user record both through the game key stored in
 * GameSettings and through a key passed in directly, and that decryption under a different key
 * returns the string "2". The game-key variants read the key from settings at call time, so
 * setGameKey must run before each encrypt or decrypt it should govern.
 */
package com.torvato.sdk.framework.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.torvato.sdk.framework.model.preferences.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameCipherTest {

    /**
     * The vname value carries ? & = + / so that URL-special characters inside the plaintext also
     * survive the round trip.
     */
    private static final String UINFO = "{\"uid\":\"10086\",\"uname\":\"tv_user01\",\"vname\":\"player?&=+/\",\"pwd\":\"e10adc3949ba59abbe56e057f20f883e\"}";

    @Test
    public void gameKeyRoundTripIsUrlSafe() {
        Context context = RuntimeEnvironment.getApplication();
        GameSettings.setGameKey(context, "gk-7f3a");
        // 每次加密的随机前缀不同，多轮覆盖 + / = 的替换
        for (int i = 0; i < 20; i++) {
            String cipher = GameCipher.encryptForGame(context, UINFO);
            assertFalse(cipher, cipher.contains("=") || cipher.contains("/") || cipher.contains("+"));
            assertEquals(UINFO, GameCipher.decryptForGame(context, cipher));
        }
        // This pair takes the key as an argument, so settings play no part.
        String plain = GameCipher.encrypt(UINFO, "k");
        assertEquals(UINFO, GameCipher.decrypt(plain, "k"));
    }

    @Test
    public void wrongKeyFailsVerificationWithTwo() {
        Context context = RuntimeEnvironment.getApplication();
        GameSettings.setGameKey(context, "server-key");
        String cipher = GameCipher.encryptForGame(context, UINFO);
        // Replacing the stored key between the two calls makes decryptForGame check the cipher
        // against the wrong key; the expected result is the marker "2", not an exception or
        // scrambled text.
        GameSettings.setGameKey(context, "other-key");
        assertEquals("2", GameCipher.decryptForGame(context, cipher));
        // The same marker comes from the explicit-key pair when encrypting with "a" and decrypting
        // with "b".
        assertEquals("2", GameCipher.decrypt(GameCipher.encrypt(UINFO, "a"), "b"));
    }
}
