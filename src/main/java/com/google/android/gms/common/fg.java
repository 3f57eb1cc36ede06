package com.google.android.gms.common;

final class fg extends k.bc {
	
	fg(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return k.a_2.a("");
	}
}
