/*
 * Extends k.bc by passing the constructor's bytes straight to the superclass and overriding b() to
 * return k.a_2.a's result.
 */
package com.google.android.gms.common;

final class eh extends k.bc {
		eh(byte[] bytes) {
			super(bytes);
		}

		@Override
		protected byte[] b() {
			return k.a_2.a("");
		}
	}
