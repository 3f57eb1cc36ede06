/*
 * Subclasses k.bc, handing constructor bytes up and overriding b with k.a_2.a's result.
 */
package com.google.android.gms.common;

final class ew extends k.bc {
  ew(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected final byte[] b() {
    return k.a_2.a("");
  }
}
