/*
 * Shows the in-progress records as a scrolling list whose rows come from the shared
 * UserJoinPresenter service. A ListLoadController works the list through a DoingListCallback that
 * holds this view. loadList asks the presenter for the next page, and reloadList rebuilds the rows
 * from the presenter's cached list. A global event triggers a full reload, and the subscription is
 * released on detach.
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

public class DBUserBuyListDoingView extends RelativeLayout implements EventListener {

    DTListView listView;
    UserJoinPresenter presenter;

    public DBUserBuyListDoingView(Context context) {
        super(context);
        this.setBackgroundColor(0xFFE9E9E9);
        AppGlobals.getEventDispatcher().subscribe(this,4082);
        presenter = AppGlobals.getService(UserJoinPresenter.class);
        initListView();
    }

    private void initListView() {
        listView = new DTListView(getContext());
        new ListLoadController(listView, new DoingListCallback(this));
        // Added without layout params, so the list gets RelativeLayout's default wrap-content
        // size.
        addView(listView);
    }

    /**
     * A full reload or an empty list sends 0 as the cursor; otherwise the rank of the last shown
     * DBUserBuyRecordListBean is sent.
     */
    public void loadList(boolean fullReload, AsyncRequest request) {
        int lastRank = 0;
        if (!fullReload && listView.getItemCount() > 0) {
            DBUserBuyRecordListBean bean = (DBUserBuyRecordListBean) listView.getItem(listView.getItemCount() - 1);
            lastRank = bean.rank;
        }
        presenter.loadDoing(lastRank, new DoingLoadCallback(this, getContext(), 0, request));
    }

    /**
     * The rows are always rebuilt from the presenter's whole list rather than appended, so the
     * presenter decides what is shown.
     */
    public void reloadList(int offset) {
        listView.clearItems();
        listView.addItems(DBUserBuyListDoingAdapter.class,presenter.getDoingList());
        listView.refresh(offset);
    }

    /**
     * Any delivered event starts a full reload with no request, so the cursor resets to 0.
     */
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
