/*
 * Passes its byte array to the k.bc constructor unchanged and overrides b() to return whatever
 * k.a_2.a gives for an empty string.
 */
package com.google.android.gms.common;

final class do_ extends k.bc {

  do_(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return k.a_2.a("");
  }
}
