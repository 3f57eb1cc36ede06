/*
 * Passes its byte array to the superclass constructor and overrides b to return one fixed result.
 */
package com.google.android.gms.common;

final class ck extends k.bc {
	
	ck(byte[] bytes) {
		super(bytes);
	}
	
	@Override
	protected byte[] b() {
		return k.a_2.a("");
	}
}
