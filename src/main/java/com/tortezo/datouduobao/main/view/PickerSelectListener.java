/*
 * Callback that DBPickerView's notifySelected calls with the middle entry's text.
 */
package com.tortezo.datouduobao.main.view;

/**
 * Told the text of the entry a DBPickerView settles on.
 */
public interface PickerSelectListener {
    void onSelected(String text);
}
