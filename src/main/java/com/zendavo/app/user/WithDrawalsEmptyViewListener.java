/*
 * Data loader for the withdrawal list. A refresh resets the activity's page to 1 before
 * loadWithDraws, so the response is shown as a first page. A load-more keeps the page that the
 * last response advanced to. attachListView puts the shared empty layout, with its own icon and
 * message, on the passed-in list view.
 */
package com.zendavo.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

class WithDrawalsEmptyViewListener implements PullRefreshController.DataLoader
{
    final WithDrawalsListActivity activity;

    WithDrawalsEmptyViewListener(WithDrawalsListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void loadData(VLListView listView, boolean refresh, ShareListener<Object> callback)
    {
        if (refresh)
            activity.page = 1;
        activity.loadWithDraws(callback);
    }

    @Override
    public void attachListView(VLListView listView)
    {

        View view = activity.getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.mipmap.newlogo_empty_latest));
        ((TextView) view.findViewById(R.id.desc)).setText("好气哦，还没有人给你送钱");
        listView.showEmptyView(view, true);
    }
}
