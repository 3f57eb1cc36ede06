/*
 * Encryption of requests and decryption of replies both derive the same AES key afresh from
 * AppGlobals.getAppKey on every call. The host must therefore set the key before the first
 * request, and a later change applies from the next call on. encryptParams serialises the map with
 * fastjson before encrypting; aesDecrypt returns JSON text for the caller to parse. md5Base64 does
 * not use the key.
 */
package com.tortezo.datouduobao.main;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The shop's request cipher. Command parameters travel as AES-encrypted JSON and replies come back
 * the same way; the AES key is the MD5 of the partner key the host passed to AppGlobals.init.
 * Requests are signed with the Base64 of an MD5 digest.
 */
public class CryptoUtil {

    /**
     * Named once so that both directions use the same mode and padding, which the server must
     * match.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * The parameter map as JSON, AES-encrypted and Base64-encoded on one line.
     */
    public static String encryptParams(Map<String, Object> params) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] data = cipher.doFinal(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are rethrown unchecked, whereas aesDecrypt lets its checked exception reach
            // the caller.
            throw new IllegalStateException("cannot encrypt the request", e);
        }
    }

    /**
     * Reverses the server's encryption of a reply: Base64 text to the plain JSON string.
     */
    public static String aesDecrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key());
        // trim drops surrounding whitespace and newlines, and DEFAULT accepts wrapped Base64. A
        // wrong key or damaged text fails in doFinal with an exception.
        return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public static String md5Base64(String text) {
        return Base64.encodeToString(md5(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static SecretKeySpec key() {
        String appKey = AppGlobals.getAppKey();
        // MD5 always yields 16 bytes, so the key is always a 128-bit AES key.
        return new SecretKeySpec(md5((appKey == null ? "" : appKey).getBytes(StandardCharsets.UTF_8)), "AES");
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this only wraps a checked exception that is
            // not expected to occur.
            throw new IllegalStateException(e);
        }
    }
}
