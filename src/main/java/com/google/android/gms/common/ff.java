package com.google.android.gms.common;

final class ff extends k.bc {
	
	ff(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return k.a_2.a("");
	}
}
