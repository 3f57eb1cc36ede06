/*
 * Hosts the publishing-records list. The constructor subscribes to event 4082, fetches the shared
 * UserJoinPresenter, and builds a DTListView driven by a ListLoadController with a
 * PublishingListCallback. loadRecords asks the presenter for a page starting from the last shown
 * item's rank, and refreshList rebuilds the rows from the presenter's whole publishing list. Any
 * event reloads the first page, and the subscription lasts until the view detaches from its
 * window.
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

/*
 *  类描述:  正在揭晓列表
 */

public class DBUserBuyListPublishingView extends RelativeLayout implements EventListener {

    DTListView listView;
    //加载数据层
    UserJoinPresenter presenter;

    public DBUserBuyListPublishingView(Context context) {
        super(context);
        this.setBackgroundColor(0xffe9e9e9);
        AppGlobals.getEventDispatcher().subscribe(this,4082);
        presenter = AppGlobals.getService(UserJoinPresenter.class);
        createListView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }

    private void createListView() {
        listView = new DTListView(this.getContext());
        new ListLoadController(listView,new PublishingListCallback(this));
        this.addView(listView,new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    //rank==0 为第一页
    public void loadRecords(boolean firstTime, AsyncRequest request){
        int rank = 0;
        // Paging cursor: a follow-up load whose last row has rank 57 requests from 57. A first
        // load, or a load on an empty list, uses 0.
        if(!firstTime && listView.getItemCount() >0){
            DBUserBuyRecordListBean bean = (DBUserBuyRecordListBean) (listView.getItem(listView.getItemCount()-1));
            rank = bean.rank;
        }

        presenter.loadPublishing(rank, new PublishingLoadCallback(this,this.getContext(),0,request));
    }

    public void refreshList(int offset) {
        //List Adapter
        listView.clearItems();
        listView.addItems(PublishingCellAdapter.class, presenter.getPublishingList());

        listView.refresh(offset);
    }

    @Override
    public void onEvent(int eventType, Object object) {
        // The event type and payload are ignored. A null request means no caller is told when the
        // reload ends.
        this.loadRecords(true,null);
    }
}
