/*
 * Listener contract called with a DTStatedButtonBar when its index changes and when it is bound.
 */
package com.tortezo.datouduobao.core;

public interface ButtonBarListener {
    void onBarIndexChanged(DTStatedButtonBar vlStatedButtonBar, int i);
    void onBarBound(DTStatedButtonBar vlStatedButtonBar);
}
