/*
 * Contract between DBScrollView's pull states and the footer's look. The scroll view calls
 * onPullStart and onPullEnd as the pull crosses the load point, setRefreshCallback on release, and
 * onLoad when the layout finishes the load.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

import com.tortezo.datouduobao.core.AsyncRequest;

/**
 * The pull-up footer of a DBScrollView. The scroll view builds the footer's view once, tells it
 * each phase of the pull, and on release hands it the callback that ends the load.
 */
public interface FooterView {
    View getView();

    /** The footer is pulled, but not far enough to load. */
    void onPullStart();

    /** Releasing now would load. */
    void onPullEnd();

    /** Released: the footer loads and settles callback when done. */
    void setRefreshCallback(AsyncRequest callback);

    /** The load is over, with either result. */
    void onLoad();
}
