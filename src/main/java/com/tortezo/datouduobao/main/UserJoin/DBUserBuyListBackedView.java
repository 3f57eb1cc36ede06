/*
 * Shows one kind of the user's records as a scrolling list whose data lives in the shared
 * UserJoinPresenter service. A ListLoadController drives the list through a data source that holds
 * this view. Loads go to the presenter with a paging cursor, and reloadList rebuilds every row
 * from the presenter's cached list. The view also reloads from scratch whenever the global event
 * dispatcher delivers its subscribed event, and it drops that subscription when detached.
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

public class DBUserBuyListBackedView extends RelativeLayout implements EventListener {

    DTListView listView;
    UserJoinPresenter presenter;

    public DBUserBuyListBackedView(Context context) {
        super(context);
        this.setBackgroundColor(0xFFE9E9E9);
        AppGlobals.getEventDispatcher().subscribe(this,4082);
        presenter = AppGlobals.getService(UserJoinPresenter.class);
        initListView();
    }

    private void initListView() {
        listView = new DTListView(getContext());
        new ListLoadController(listView, new DBUserBuyListBackedDataSource(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(listView, params);
    }
    /**
     * The cursor is the rank of the last row shown, and a full reload or an empty list sends 0.
     * The cast assumes every row is a DBUserBuyRecordListBean.
     */
    public void loadList(boolean fullReload, AsyncRequest request) {
        int lastRank = 0;
        if (!fullReload && listView.getItemCount() > 0) {
            DBUserBuyRecordListBean bean = (DBUserBuyRecordListBean) listView.getItem(listView.getItemCount() - 1);
            lastRank = bean.rank;
        }
        presenter.loadBacked(lastRank, new DBUserBuyListBackedCallback(this, getContext(), 0, request));
    }
    /**
     * Clearing first means the presenter's list is the single source of rows, so repeated calls
     * never duplicate entries.
     */
    public void reloadList(int offset) {
        listView.clearItems();
        listView.addItems(DBUserBuyListBackedAdapter.class,presenter.getBackedList());
        listView.refresh(offset);
    }

    @Override
    public void onEvent(int eventId, Object data) {
       loadList(true,null);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }
}
