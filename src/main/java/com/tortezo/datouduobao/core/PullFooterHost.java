/*
 * Defines the callbacks between a DTRefreshLayout's load-more footer and the view that shows it.
 * One method supplies the footer view, the load methods report how a load ended, and the three
 * state methods mirror the pull's normal, release-to-load and loading stages.
 */
package com.tortezo.datouduobao.core;

import android.view.View;

/**
 * The load-more footer a DTRefreshLayout drives. The host builds the footer view once, when it is
 * set, and is told each state change of the pull.
 */
public interface PullFooterHost {
    /**
     * Builds the view the layout puts into its footer area.
     */
    View getFooterContainer();

    void onLoadFinish();

    void onLoadSuccess();

    void onLoadFail();

    /**
     * Called instead of onLoadSuccess when there is nothing more to load.
     */
    void onLoadNoMore();

    void onStateNormal();

    void onStateReleaseToLoad();

    void onStateLoading();
}
