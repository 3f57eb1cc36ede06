/*
 * Hands its byte array to k.bc and overrides b() to return k.a_2.a on a fixed string.
 */
package com.google.android.gms.common;

final class ey extends k.bc {

    ey(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
