/*
 * Forwards the given byte array to its parent and overrides b with bytes from k.a_2.a.
 */
package com.google.android.gms.common;

final class dm extends k.bc
{
    dm(final byte[] array) {
        super(array);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
