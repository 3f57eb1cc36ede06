/*
 * Passes its byte array to the parent class and supplies b's bytes through k.a_2.a.
 */
package com.google.android.gms.common;

final class dd extends k.bc {
    dd(final byte[] array) {
        super(array);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
