/*
 * Outcome passed to DialogCallback; the confirm listener sends OK.
 */
package com.tortezo.datouduobao.main.view;

public enum DialogResult {
    OK,
    CANCLE
}
