/*
 * Receives page scroll progress, forwarded unchanged by PagerPageChangeListener.
 */
package com.tortezo.datouduobao.core;

public interface OnPageScrolledListener {
    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
