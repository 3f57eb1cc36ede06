/*
 * Single-method callback that is handed a new position index.
 */
package com.tortezo.datouduobao.core;

public interface PositionListener {
	
	void onIndexChanged(int position);

}
