/*
 * Defines the callbacks between a DTRefreshLayout's pull-to-refresh header and the view that shows
 * it. It has the same shape as PullFooterHost but adds pull offsets: onPull and onScrollBack carry
 * the current offset, the refresh methods report how a refresh ended, and the state methods mirror
 * the normal, release-to-refresh and refreshing stages.
 */
package com.tortezo.datouduobao.core;

import android.view.View;

/**
 * The pull-to-refresh header a DTRefreshLayout drives. The host builds the header view once, when
 * it is set, and is told each state change of the pull.
 */
public interface PullHeaderHost {
    /**
     * Builds the view the layout puts into its header area.
     */
    View getHeaderContainer();

    /**
     * The header view built last; its height decides when scroll-back is reported.
     */
    View getHeaderView();

    void onPull(float offset);

    void onScrollBack(float offset);

    void onRefreshFinish();

    void onRefreshSuccess();

    void onRefreshFail();

    void onStateNormal();

    void onStateReleaseToRefresh();

    void onStateRefreshing();

    /**
     * Called while the finished header is still pulled out, before it is held and scrolled back.
     */
    void onBeforeReset();
}
