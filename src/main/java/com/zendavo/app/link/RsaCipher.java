/*
 * Holds a freshly generated RSA key pair for decrypting incoming data, plus a separate public key
 * for checking the other side's signatures. create builds an instance: it generates a 2048-bit
 * pair and parses the verify key, and returns null if either step fails, so callers must check for
 * null. getPublicExponent and getModulus export the generated public key so a peer can encrypt to
 * it. decrypt uses the matching private key, and verifySignature uses only the verify key. Errors
 * are printed and turned into null or false rather than thrown.
 */
package com.zendavo.app.link;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqHhU939yhptpJvn/JCyC\n" +
            "umeqVIJov9AGl0gSH5WWtoeidWMAbSH9mr4VGifhVAX9hy6PXnrcn3F22BKQ//mc\n" +
            "v6Y6o41f91lRT/XvJwYRozEwClXVeEssg0wsNGYYB4pR98bEswB4jcIodUQTrD5l\n" +
            "rXuJLpzWcUiiFYC7dniMB/qpr9BWkDaRRV/cTnrCnnsoPFJbHbtA4HlnqMJ/7ppb\n" +
            "tipu/9cNZeQGJ259cNgKGvomUyl0PhAQh5zB1SNfwcTwjt512LiKQEAcwvkVRjKT\n" +
            "P2NbS4uV1kdqXwGhEKh0dxN6f29B71KH33OU/BDmoFD/yoNYd1V/37tj2FmyK0CN\n" +
            "ywIDAQAB";

    private RSAPublicKey publicKey;
    private RSAPrivateKey privateKey;
    private RSAPublicKey verifyKey;

    /**
     * Decodes base64 with flag 0, which is Base64.DEFAULT, then reads the bytes as an X.509
     * public-key structure; any decode or parse error yields null.
     */
    private static RSAPublicKey parsePublicKey(String publicKey) {
        RSAPublicKey result = null;
        try {
            byte[] decode = Base64.decode(publicKey, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(decode);
            result = (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @SuppressLint("TrulyRandom")
    private static RSAKey[] generateKeys(int bits) {
        RSAKey[] result = null;

        try {
            KeyPairGenerator keyPairGenerator;

            keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(bits);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            result = new RSAKey[2];
            result[0] = (RSAPublicKey) keyPair.getPublic();
            result[1] = (RSAPrivateKey) keyPair.getPrivate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static RsaCipher create() {
        RsaCipher result = null;
        RSAKey[] keys = generateKeys(2048);
        // keys is null when generation failed, so both keys stay null and the check below makes
        // create return null.
        RSAPublicKey publicKey=keys==null?null:(RSAPublicKey)keys[0];
        RSAPrivateKey privateKey=keys==null?null:(RSAPrivateKey)keys[1];
        // the server's key; a setting may name another server's (link.verify.key, X.509 base64)
        RSAPublicKey verifyKey = parsePublicKey(System.getProperty("link.verify.key", PUBLIC_KEY));

        if (publicKey!=null&&privateKey!=null&&verifyKey!=null) {
            result = new RsaCipher(publicKey, privateKey, verifyKey);
        }
        return result;
    }

    private RsaCipher(RSAPublicKey publicKey, RSAPrivateKey privateKey, RSAPublicKey verifyKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.verifyKey = verifyKey;
    }

    public int getPublicExponent() {
        // intValue keeps only the low 32 bits; the default exponent 65537 fits.
        return publicKey.getPublicExponent().intValue();
    }

    public byte[] getModulus() {
        // toByteArray is signed two's complement, so a 2048-bit modulus with its top bit set comes
        // out as 257 bytes with a leading zero byte.
        return publicKey.getModulus().toByteArray();
    }

    public byte[] decrypt(byte[] data) {
        byte[] result = null;

        try {
            // Expects one block the size of the modulus (256 bytes for 2048 bits), encrypted with
            // the exported public key under the same OAEP SHA-1 padding; a wrong key or padding
            // yields null.
            Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean verifySignature(byte[] data, byte[] signature) {
        boolean result = false;

        try {
            // Checks a SHA-1 RSA signature against verifyKey rather than the generated pair; any
            // exception, such as a malformed signature, reads as false.
            Signature sign = Signature.getInstance("SHA1withRSA");
            sign.initVerify(verifyKey);
            sign.update(data);
            result = sign.verify(signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
