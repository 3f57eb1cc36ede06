/*
 * Adapts a list of LatestLiveBean to BaseGridAdapter, which asks for an item count, a column count
 * and a view per item. Each item is drawn by a new or reused FeedItemView.
 */
package com.zendavo.app.mainnew.home.hot;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.main.home.hot.FeedItemView;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;

import java.util.List;

/** One column of FeedItemView rows over the fragment's own list. */
public class HotListAdapter extends BaseGridAdapter {

    private Activity activity;
    private List<LatestLiveBean> items;
    private int columns;

    /**
     * Defaults to one column. LatestListAdapter passes 2.
     */
    public HotListAdapter(Activity activity, List<LatestLiveBean> items) {
        this(activity, items, 1);
    }

    public HotListAdapter(Activity activity, List<LatestLiveBean> items, int columns) {
        super(activity);
        this.activity = activity;
        // Keeps the caller's list itself, so edits to that list show after notifyDataSetChanged.
        this.items = items;
        this.columns = columns;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return columns;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Reused views are cast to FeedItemView, so this adapter must only get back views it made.
        FeedItemView itemView = convertView == null ? new FeedItemView(activity) : (FeedItemView) convertView;
        itemView.bindLatestItem(items.get(position));
        // The time is turned off on every bind, so a recycled row never keeps it.
        itemView.setShowTime(false);
        return itemView;
    }

    @Override
    public Object getRowData(int position) {
        // Returns the bean for the position, the same object the row was bound with.
        return items.get(position);
    }
}
