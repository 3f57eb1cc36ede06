/*
 * Shows published records as a scrolling list whose rows live in the shared UserJoinPresenter
 * service. A ListLoadController drives the list through a PublishedListCallback that holds this
 * view. loadList requests a page from the presenter, and reloadList rebuilds the rows from the
 * presenter's cached list. The view reloads from scratch when the global dispatcher delivers its
 * subscribed event, and it unsubscribes on detach.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;
import com.tortezo.datouduobao.main.view.ListLoadController;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class DBUserBuyListPublishedView extends RelativeLayout implements EventListener {

    DTListView listView;

    UserJoinPresenter presenter;

    public DBUserBuyListPublishedView(Context context) {
        super(context);
        this.setBackgroundColor(0xFFE9E9E9);
        presenter = AppGlobals.getService(UserJoinPresenter.class);
        AppGlobals.getEventDispatcher().subscribe(this,4082);
        initListView();
    }

    private void initListView() {
        listView = new DTListView(getContext());
        new ListLoadController(listView,new PublishedListCallback(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(listView, params);
    }

    /**
     * The cursor is the rank of the last shown row, and it stays 0 for a full reload or an empty
     * list. Rows are assumed to be DBUserBuyRecordListBean.
     */
    public void loadList(boolean fullReload, AsyncRequest request) {
        int lastRank = 0;
        if (!fullReload && listView.getItemCount() > 0) {
            DBUserBuyRecordListBean bean = (DBUserBuyRecordListBean) listView.getItem(listView.getItemCount() - 1);
            lastRank = bean.rank;
        }
        presenter.loadPublished(lastRank, new PublishedLoadCallback(this, getContext(), 0, request));
    }
    /**
     * Every row is rebuilt from the presenter's full list, so nothing is duplicated across pages.
     */
    public void reloadList(int offset) {
        listView.clearItems();
        listView.addItems(PublishedCellAdapter.class,presenter.getPublishedList());
        listView.refresh(offset);
    }

    @Override
    public void onEvent(int eventId, Object data) {
        loadList(true,null);
    }
    /**
     * Unsubscribing here drops the global dispatcher's reference to this view once it leaves the
     * screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }
}
