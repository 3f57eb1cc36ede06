/*
 * Runnable, posted after the tags are added so their heights are measured, that caps the tag flow
 * layout at two rows, one row being the first child's height plus its top margin.
 */
package com.zendavo.app.search;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 只会显示两行
 */
class HotTagLayoutLimiter implements Runnable {
    private final SearchActivity activity;

    HotTagLayoutLimiter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView textView = (TextView) activity.searchTagLayout.getChildAt(0);
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        int height = textView.getHeight();
        int oneHeight = height + lp.topMargin;

        ViewGroup.LayoutParams params = activity.searchTagLayout.getLayoutParams();

        // Example: a 60 px tag with a 33 px top margin gives a row of 93 px, so a layout taller
        // than 186 px is set to exactly 186.
        if (activity.searchTagLayout.getHeight() > oneHeight*2) {
            params.height = oneHeight*2;
            activity.searchTagLayout.setLayoutParams(params);
        }
    }
}
