/*
 * DTRefreshLayout casts its middle child to this and checks these flags before starting a pull.
 */
package com.tortezo.datouduobao.core;

public interface ScrollableChild {
    boolean canScrollUp();
    boolean canScrollDown();
}
