/*
 * Hands a byte array to its parent class and overrides b().
 */
package com.google.android.gms.common;

final class fu extends k.bc
{
    fu(final byte[] array) {
        super(array);
    }

    @Override
    protected byte[] b() {
        // Returns bytes from a static helper, not from the constructor's array.
        return k.a_2.a("");
    }
}
