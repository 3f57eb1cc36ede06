/*
 * Matches do_ and dt: the bytes go to k.bc unchanged, and b() returns k.a_2.a applied to an empty
 * string.
 */
package com.google.android.gms.common;

final class du extends k.bc {

  du(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return k.a_2.a("");
  }
}
