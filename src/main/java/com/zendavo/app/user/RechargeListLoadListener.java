/*
 * Data loader for the recharge-order list. A refresh resets the activity's currentPage to 1 before
 * requestPage, so the response is shown as a first page. A load-more keeps the page that the last
 * response advanced to.
 */
package com.zendavo.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

class RechargeListLoadListener implements PullRefreshController.DataLoader
{
    final RechargeListActivity activity;

    RechargeListLoadListener(RechargeListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void loadData(VLListView listView, boolean refresh, ShareListener<Object> callback)
    {
        if (refresh)
            activity.currentPage = 1;
        activity.requestPage(callback);
    }

    @Override
    public void attachListView(VLListView listView)
    {
        // The empty view is attached to the activity's own list view, not the one passed in.
        View view = activity.getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.mipmap.newlogo_empty_latest);
        ((TextView) view.findViewById(R.id.desc)).setText("官人，您还未充值过哦!");
        activity.listView.showEmptyView(view, true);

    }
}
