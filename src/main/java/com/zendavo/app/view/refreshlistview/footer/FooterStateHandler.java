/*
 * One callback for each ordered pair of the three footer states, so an implementation can relabel
 * or animate per transition.
 */
package com.zendavo.app.view.refreshlistview.footer;

/**
 * Hooks AbsFooter runs on each state change (normal, refreshing, no more), before the new state is
 * stored.
 */
public interface FooterStateHandler {

    void onNormalToRefresh();

    void onNormalToNoMore();

    void onRefreshToNormal();

    void onRefreshToNoMore();

    void onNoMoreToNormal();

    void onNoMoreToRefresh();
}
