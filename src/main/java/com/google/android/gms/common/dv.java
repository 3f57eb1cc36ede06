/*
 * Hands the given bytes to the superclass and overrides b to return other bytes.
 */
package com.google.android.gms.common;

final class dv extends k.bc {
    dv(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
