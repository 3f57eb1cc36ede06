/*
 * Chooses how the refreshing list shows its footer: by scroll position, always, or never.
 */
package com.zendavo.app.view.refreshlistview;

public enum FooterVisibleType {
    DEFAULT_NORMAL,
    FORCE_SHOW,
    FORCE_HIDDEN
}
