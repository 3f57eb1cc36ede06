/*
 * Hands the given bytes unchanged to the k.bc constructor, and b() returns the result of k.a_2.a
 * for its argument.
 */
package com.google.android.gms.common;

final class fm extends k.bc {

    fm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
