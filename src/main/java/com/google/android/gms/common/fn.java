/*
 * Gives the constructor's bytes unchanged to k.bc, while b() returns the bytes k.a_2.a produces
 * for its argument.
 */
package com.google.android.gms.common;

final class fn extends k.bc {

    fn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
