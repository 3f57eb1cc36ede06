/*
 * Passes the given bytes unchanged to the k.bc constructor and overrides b() to return whatever
 * k.a_2.a yields for its argument.
 */
package com.google.android.gms.common;

final class fk extends k.bc {

    fk(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
