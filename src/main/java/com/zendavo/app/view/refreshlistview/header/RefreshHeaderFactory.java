/*
 * Each call builds a new RefreshHeaderExample and ignores headerType, so lists never share one
 * header instance.
 */
package com.zendavo.app.view.refreshlistview.header;

import android.content.Context;

/**
 * Makes the header for RefreshListView's headerType attribute. One style exists, so every type gets
 * it.
 */
public class RefreshHeaderFactory {

    public static AbsRefreshHeader create(Context context, int headerType) {
        return new RefreshHeaderExample(context);
    }
}
