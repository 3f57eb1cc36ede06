/*
 * Passes its bytes to the k.bc constructor unchanged, and answers b() by delegating to k.a_2.a.
 */
package com.google.android.gms.common;

final class es extends k.bc {
   es(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return k.a_2.a("");
   }
}
