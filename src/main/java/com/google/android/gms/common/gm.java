/*
 * Subclasses k.bc, passing the constructor's bytes to the superclass and overriding b() with
 * k.a_2.a's result.
 */
package com.google.android.gms.common;

final class gm extends k.bc {
  gm(byte[] bytes) {
    super(bytes);
  }
  @Override
  protected byte[] b() {
    return k.a_2.a("");
  }
}
