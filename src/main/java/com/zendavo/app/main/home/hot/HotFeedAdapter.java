/*
 * Shows the hot tab's shared list of feed items in a one-column grid, one FeedItemView per row.
 * The list is held by reference, so the owner changes it in place and calls notifyDataSetChanged.
 */
package com.zendavo.app.main.home.hot;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.module.feed.FeedItem;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;

import java.util.List;

public class HotFeedAdapter extends BaseGridAdapter {

    private Activity activity = null;
    private List<FeedItem> items = null;


    public HotFeedAdapter(Activity activity, List<FeedItem> nearInfos) {
        super(activity);
        this.activity = activity;
        this.items = nearInfos;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Despite its name, returns the item at an index; getRowData passes its rowgroup index
     * straight to it.
     */
    public FeedItem getRowSize(int position) {
        return items.get(position);
    }


    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getVerticalSpacing() {
        return 1;
    }

    @Override
    public int getHorizontalSpacing() {
        return 1;
    }


    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        FeedItemView feedItemView;
        // A reused convertView is cast to FeedItemView, which is the only view type this adapter
        // creates.
        if (convertView == null) {
            feedItemView = new FeedItemView(activity);
            convertView = feedItemView;
        } else {
            feedItemView = (FeedItemView) convertView;
        }
        feedItemView.bindFeedItem(getRowSize(position));
        // The dream badge shows only when is_dream is exactly "Y"; a null value does not match.
        feedItemView.setShowDream(TextUtils.equals(getRowSize(position).info.is_dream, "Y"));
        feedItemView.setShowTime(false);
        // Every row gets the whole item list, not just its own item.
        feedItemView.setFeedList(items);
        return convertView;
    }

    @Override
    public Object getRowData(int rowgroup) {
        return getRowSize(rowgroup);
    }
}
