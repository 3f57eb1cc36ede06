/*
 * Hands its byte array to the k.bc constructor and overrides b to return k.a_2.a of a fixed string
 * literal.
 */
package com.google.android.gms.common;

final class bx extends k.bc{

    bx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
