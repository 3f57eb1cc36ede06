/*
 * Receives the DialogResult once a dialog button has been handled.
 */
package com.tortezo.datouduobao.main.view;

public interface DialogCallback {
    void onDialogResult(DialogResult result);
}
