/*
 * Subclass of k.bc that forwards its constructor bytes to the superclass and supplies its own b().
 */
package com.google.android.gms.common;

final class fj extends k.bc {

    fj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a_2.a("");
    }
}
