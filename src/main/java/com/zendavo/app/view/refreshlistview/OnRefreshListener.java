/*
 * Commands for a refreshable list: start or finish a header refresh, finish a footer load, mark no
 * more data, and force the footer shown.
 */
package com.zendavo.app.view.refreshlistview;

public interface OnRefreshListener {

    void finishFooterLoad();

    void startHeaderRefresh();

    void setFooterRefreshNoMore(boolean noMore);

    void setHeaderRefreshFinish(boolean success);

    void setShowFooterIgnoreAnyCase(boolean showFooter);
}
