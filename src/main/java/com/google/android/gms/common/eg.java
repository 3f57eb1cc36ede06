/*
 * Specializes k.bc: the constructor hands its bytes to the superclass, and b() returns whatever
 * k.a_2.a yields.
 */
package com.google.android.gms.common;

final class eg extends k.bc {
	eg(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return k.a_2.a("");
	}
}
