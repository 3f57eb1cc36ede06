/*
 * Hands its constructor bytes to k.bc and overrides b() to return k.a_2.a on an empty string.
 */
package com.google.android.gms.common;

final class cx extends k.bc {
    cx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
