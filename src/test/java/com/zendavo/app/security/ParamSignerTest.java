/*
 * Checks ParamSigner.signParams on a signed-in request. The returned form holds only uid and p. p
 * is URL-decoded, Base64-decoded and decrypted with the session id through RC4Cipher. The result
 * is a query starting with cmd, name and ts and ending with uid, then &sid= and a
 * DensityUtils.hash of the query plus &session-abc.
 */
package com.zendavo.app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.brarario.android.vl.DensityUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamSignerTest {

    /** A signed-in user's fields are encrypted and signed with the session id, which is never sent. */
    @Test
    public void signedInRequestIsSealedWithTheSessionId() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "u_GetNewUserInfo");
        params.put("uid", "10010");
        params.put("sid", "session-abc");
        params.put("name", "a b&c");

        Map<String, String> form = ParamSigner.signParams(params);

        assertEquals("10010", form.get("uid"));
        assertEquals(2, form.size());
        // p is URL-encoded Base64; the bytes are written as lowercase hex because decryptHex reads
        // hex.
        byte[] data = Base64.decode(URLDecoder.decode(form.get("p"), "utf-8"), Base64.DEFAULT);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        String text = RC4Cipher.decryptHex(hex.toString(), "session-abc");
        // Splitting at the last &sid= separates the signed query from its signature.
        int at = text.lastIndexOf("&sid=");
        String query = text.substring(0, at);
        // Form encoding turns the space into + and the ampersand into %26.
        assertTrue(query.startsWith("cmd=u_GetNewUserInfo&name=a+b%26c&ts="));
        assertTrue(query.endsWith("&uid=10010"));
        assertFalse(query.contains("session-abc"));
        // The signature starts 5 characters after the split point, just past &sid=.
        assertEquals(DensityUtils.hash(query + "&session-abc"), text.substring(at + 5));
    }
}
