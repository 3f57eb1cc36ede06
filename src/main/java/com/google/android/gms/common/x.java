/*
 * Passes its byte array to k.bc and overrides b to return bytes from k.a_2.a.
 */
package com.google.android.gms.common;

final class x extends k.bc {
    x(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
