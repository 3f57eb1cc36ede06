/*
 * Names the animation the list's Scroller is running, which tells computeScroll which view to
 * resize and how to clamp it.
 */
package com.zendavo.app.view.refreshlistview;

public enum RefreshState {
    HEADER_READY_TO_REFRESH,
    HEADER_NORMAL_TO_HIDDEN,
    HEADER_REFRESH_TO_REFRESH,
    HEADER_REFRESH_TO_HIDDEN,
    HEADER_NORMAL_TO_REFRESH,
    FOOTER_CALL_BACK,
    RESET
}
