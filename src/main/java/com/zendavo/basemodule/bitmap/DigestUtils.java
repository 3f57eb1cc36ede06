/*
 * Computes MD5 digests and returns them as lowercase hexadecimal strings, for a string, a byte
 * array, a file or an input stream. The string and byte-array overloads hash in one pass and build
 * the hex by hand. The file and stream overloads read the data in chunks through updateDigest into
 * a fresh MessageDigest and turn the bytes into hex through the encodeHex table lookup. Each call
 * gets its own MessageDigest instance, so no digest state is shared between calls.
 */
package com.zendavo.basemodule.bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static final String EMPTY = "";
    /**
     * Chunk size in bytes for each read in updateDigest.
     */
    private static final int BUFFER_SIZE = 1024;
    /**
     * Lookup tables indexed by a nibble value 0..15; encodeHex picks one of them to set the letter
     * case.
     */
    private static final char[] HEX_DIGITS_LOWER;
    private static final char[] HEX_DIGITS_UPPER;

    static {
        HEX_DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        HEX_DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    /**
     * Hashes the string's bytes in the platform default charset; any exception, including the
     * NullPointerException from a null input, is swallowed and "" is returned.
     */
    public static String md5(String in) {
        String out = "";
        try {
            // Create hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(in.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int digestValue = (int) messageDigest[i];
                // Java bytes are signed, so this maps them to 0..255: byte -1 becomes 255 and
                // prints as "ff".
                if (digestValue < 0)
                    digestValue += 256;
                // Pads values below 16 so each byte gives exactly two characters: 10 becomes "0a",
                // and the 16-byte MD5 result becomes 32 characters.
                if (digestValue < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(digestValue));
            }
            out = hexString.toString();
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * Same hashing and hex formatting as md5(String), applied to raw bytes; a failure returns "".
     */
    public static String md5(byte[] in) {
        String out = "";
        try {
            // Create hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(in);
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int digestValue = (int) messageDigest[i];
                if (digestValue < 0)
                    digestValue += 256;
                if (digestValue < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(digestValue));
            }
            out = hexString.toString();
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * Writes two characters per input byte, high nibble first, so the output is twice the input
     * length: 0xAB becomes 'a','b' with the lower table.
     */
    private static char[] encodeHex(final byte[] data, final char[] toDigits) {
        final int l = data.length;
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // The mask comes before the shift because the byte is sign-extended to int: (byte)0xAB
            // is -85, -85 & 0xF0 is 0xA0, and >>> 4 gives index 10.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    private static char[] toHexChars(final byte[] data,
                                     final boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER);
    }

    private static char[] toLowerHexChars(final byte[] data) {
        return toHexChars(data, true);
    }

    private static String toHexString(byte[] data) {
        return new String(toLowerHexChars(data));
    }

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked IllegalArgumentException, so
     * the callers only declare IOException.
     */
    private static MessageDigest getDigestInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static MessageDigest newDigest() {
        return getDigestInstance("MD5");
    }

    private static byte[] digestStream(MessageDigest messageDigest,
                                       InputStream data) throws IOException {
        return updateDigest(messageDigest, data).digest();
    }

    private static byte[] digestStream(InputStream data) throws IOException {
        return digestStream(newDigest(), data);
    }

    /**
     * Feeds the stream to the digest until read returns -1 and does not close the stream; it
     * returns the same digest so digestStream can finish it.
     */
    private static MessageDigest updateDigest(MessageDigest messageDigest,
                                              InputStream data) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];

        int read = data.read(buffer, 0, BUFFER_SIZE);
        while (read > -1) {
            messageDigest.update(buffer, 0, read);
            read = data.read(buffer, 0, BUFFER_SIZE);
        }

        return messageDigest;
    }

    /**
     * A null or missing file gives EMPTY without reading anything; otherwise the whole file is
     * hashed.
     */
    public static String md5(File data) throws IOException {
        if (data == null || !data.exists()) {
            return EMPTY;
        }
        return toHexString(digestStream(new FileInputStream(data)));
    }

    /**
     * Reads the caller's stream to its end without closing it; the result has the same
     * 32-character lowercase format as md5(String).
     */
    public static String md5(InputStream data) throws IOException {
        return toHexString(digestStream(data));
    }
}
