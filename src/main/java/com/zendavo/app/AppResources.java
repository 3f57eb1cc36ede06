/*
 * Holds an alias to the generated RefreshListView styleable array, so code can index its
 * attributes through AppResources.
 */
package com.zendavo.app;

/**
 * Resource ids the app's views read by name.
 */
public final class AppResources {

    public static final class RefreshListViewStyleable {
        /** Attribute 0: showHeaderTips, attribute 1: headerType. */
        public static final int[] REFRESH_LISTVIEW = R.styleable.RefreshListView;
    }
}
