/*
 * Produces an RC4 keystream and XORs it over bytes, so one call both encrypts and decrypts. The
 * constructor scrambles a 256-entry permutation from the key. transform and transformRange then
 * advance the shared sbox, index and j state, so successive calls on one instance continue a
 * single stream, and the peer must process the same bytes in the same order.
 */
package com.zendavo.app.link;

public class Rc4Cipher {

    private byte[] sbox;
    private int index;
    private int j;

    public Rc4Cipher(byte[] key) throws NullPointerException {
        sbox = new byte[256];
        index = 0;
        j = 0;

        for (int n = 0; n < 256; n++) {
            sbox[n] = (byte) n;
        }

        // This local j shadows the field, so the field j still starts the keystream at 0. The key
        // index n wraps at key.length, and a null or empty key fails on key[n].
        int j = 0;
        for (int i = 0, n = 0; i < 256; i++) {
            j += (key[n] & 0xFF) + (sbox[i] & 0xFF);
            j &= 0xFF;
            byte temp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = temp;
            n++;
            n %= key.length;
        }
    }

    public byte[] transform(byte[] input) {
        byte[] output = new byte[input.length];

        for (int n = 0; n < input.length; n++) {
            index += 1;
            // The mask wraps the position at 256, e.g. 255 + 1 = 256 & 0xFF = 0.
            index &= 0xFF;
            j += sbox[index] & 0xFF;
            j &= 0xFF;

            byte temp = sbox[index];
            sbox[index] = sbox[j];
            sbox[j] = temp;

            int d = (sbox[index] & 0xFF) + (sbox[j] & 0xFF);
            d &= 0xFF;

            output[n] = (byte) (input[n] ^ sbox[d]);
        }

        return output;
    }

    /**
     * Transforms the range in place. The index parameter shadows the field, hence this.index for
     * the stream position.
     */
    public void transformRange(byte[] input, int index, int count) {
        if (input == null || index < 0 || count < 0 || index + count > input.length)
            throw new RuntimeException();

        for (int n = index; n < index + count; n++) {
            this.index += 1;
            this.index &= 0xFF;
            this.j += sbox[this.index] & 0xFF;
            this.j &= 0xFF;

            byte temp = sbox[this.index];
            sbox[this.index] = sbox[this.j];
            sbox[this.j] = temp;

            int d = (sbox[this.index] & 0xFF) + (sbox[this.j] & 0xFF);
            d &= 0xFF;

            input[n] = (byte) (input[n] ^ sbox[d]);
        }

    }
}
