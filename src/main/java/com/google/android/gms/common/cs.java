/*
 * Hands the given bytes to the parent and overrides its b() byte-array source.
 */
package com.google.android.gms.common;

final class cs extends k.bc {
  cs(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected byte[] b() {
    return k.a_2.a("");
  }
}
