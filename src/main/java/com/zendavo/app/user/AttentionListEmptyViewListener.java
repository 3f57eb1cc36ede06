/*
 * Data loader for the attention list. A fresh load resets the activity's shared pageNumber to 1.
 * It then picks one of four loaders by the activity's listType (0 to 3) and passes each one the
 * load-more flag and the pull-refresh callback. Any other listType starts no load, so the callback
 * is never notified.
 */
package com.zendavo.app.user;

import android.view.View;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

class AttentionListEmptyViewListener implements PullRefreshController.DataLoader
{
    final AttentionListActivity activity;

    AttentionListEmptyViewListener(AttentionListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void loadData(VLListView listView, boolean isLoadMore, ShareListener<Object> callback)
    {
        if (!isLoadMore)
            activity.pageNumber = 1;
        if (activity.listType == 0)
        {
            activity.loadFollowing(isLoadMore, callback);
        }
        else if (activity.listType == 1)
        {
            activity.loadFollowed(isLoadMore, callback);
        }
        else if (activity.listType == 2)
        {
            activity.loadBlacklist(isLoadMore, callback);
        }
        else if (activity.listType == 3)
        {
            activity.loadLiveUsers(isLoadMore, callback);
        }
    }

    @Override
    public void attachListView(VLListView listView)
    {
        View view = View.inflate(activity, R.layout.empty_view, null);
        String w = "明星达人辣么多，你都不去关注一下";
        // Only list type 2 gets the short empty message; every other type keeps the follow prompt.
        if (activity.listType == 2)
            w = "空空如也";
        ((TextView) view.findViewById(R.id.desc)).setText(w);
        listView.showEmptyView(view, true);
    }

}
