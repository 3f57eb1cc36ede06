package com.google.android.gms.common;

final class fa extends k.bc {
	
	fa(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return k.a_2.a("");
	}
}
