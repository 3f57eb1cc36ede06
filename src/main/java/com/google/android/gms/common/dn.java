/*
 * Hands its byte array to the parent constructor and returns k.a_2.a's bytes from b.
 */
package com.google.android.gms.common;

final class dn extends k.bc
{
    dn(final byte[] array) {
        super(array);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
