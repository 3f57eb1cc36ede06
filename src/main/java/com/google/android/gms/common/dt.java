/*
 * Same shape as do_: forwards the constructor bytes to k.bc, and b() returns k.a_2.a's result for
 * an empty string.
 */
package com.google.android.gms.common;

final class dt extends k.bc {

  dt(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return k.a_2.a("");
  }
}
