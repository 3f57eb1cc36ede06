/*
 * Subclass of k.bc that passes its byte array straight to the superclass and overrides b().
 */
package com.google.android.gms.common;

final class fi extends k.bc {

    fi(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
