/*
 * Passes its byte array up to the superclass and overrides b to return bytes.
 */
package com.google.android.gms.common;

final class dx extends k.bc {
    dx(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
