/*
 * Title bar click targets; TITLE means the bar itself, outside its slots.
 */
package com.tortezo.datouduobao.main.view;

public enum TitleBarPosition {
    LEFT_FIRST,
    LEFT_SECOND,
    CENTER,
    RIGHT_SECOND,
    RIGHT_FIRST,
    TITLE
}
