/*
 * Which end of the list the current touch gesture is stretching, or neither.
 */
package com.zendavo.app.view.refreshlistview;

public enum PullState {
    PULL_HEADER, PULL_FOOTER, RESET
}
