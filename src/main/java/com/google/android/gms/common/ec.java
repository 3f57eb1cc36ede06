/*
 * Passes the given bytes to its superclass; b calls k.a_2.a with an empty string on every
 * invocation, with no caching.
 */
package com.google.android.gms.common;

final class ec extends k.bc {
    ec(byte[] bytes) { super(bytes); }
    @Override protected byte[] b() { return k.a_2.a(""); }
}
