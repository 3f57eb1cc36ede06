/*
 * Forwards its constructor bytes to the superclass and overrides b to return bytes.
 */
package com.google.android.gms.common;

final class eb extends k.bc {
    eb(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
