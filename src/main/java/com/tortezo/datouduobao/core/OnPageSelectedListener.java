/*
 * Receives the newly selected page index from PagerPageChangeListener.
 */
package com.tortezo.datouduobao.core;

public interface OnPageSelectedListener {

    public abstract void onPageSelected(int position);
}
