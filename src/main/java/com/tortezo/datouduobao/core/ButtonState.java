/*
 * Lists the visual states a button can take: normal, hovered, pressed and checked.
 */
package com.tortezo.datouduobao.core;

public enum ButtonState {
    StateNormal,
    StateHoverd,
    StatePressed,
    StateChecked
}
