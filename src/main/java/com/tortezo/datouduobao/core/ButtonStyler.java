/*
 * Styling contract for DTStatedButton views: one method inflates a button's layout, and the other
 * applies a ButtonState for a given index.
 */
package com.tortezo.datouduobao.core;

import android.view.LayoutInflater;

public interface ButtonStyler {
    public void inflateButton(DTStatedButtonBar.DTStatedButton vlStatedButton, LayoutInflater inflater);
    public void applyState(DTStatedButtonBar.DTStatedButton vlStatedButton, ButtonState state, int index);
}
