/*
 * Receives the part of the title bar that was clicked.
 */
package com.tortezo.datouduobao.main.view;

public interface TitleBarListener {
    void onPositionSelected(TitleBarPosition pos);
}
