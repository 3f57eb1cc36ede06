/*
 * List adapter that shows LatestLiveBean entries as FeedItemView rows. getView reuses a recycled
 * row through a holder kept in the view tag and binds the bean at that position. It also applies
 * the shared showFollow flag to the row's more control, so a call to setShowFollow only affects
 * rows when they are next bound.
 */
package com.zendavo.app.module.profile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.main.home.hot.FeedItemView;
import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.util.List;

public class FeedAdapter extends BaseAdapter {
    private Activity context = null;
    /**
     * The list is held by reference as passed in, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    private List<LatestLiveBean> items = null;
    private boolean showFollow = false;

    public FeedAdapter(Activity context, List<LatestLiveBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowFollow(boolean show) {
        showFollow = show;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFeedItem(position);
    }

    public LatestLiveBean getFeedItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            FeedItemView view = new FeedItemView(context);
            holder = new ViewHolder();
            holder.feedItemView = view;
            convertView = view;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LatestLiveBean liveItem = getFeedItem(position);
        FeedItemView feedItemView = holder.feedItemView;
        feedItemView.bindLatestItem(liveItem);

        feedItemView.setMoreVisible(showFollow);
        feedItemView.setPosition(position);
        // Clears the header click listener so a recycled row keeps none from its previous item.
        feedItemView.getHeaderImageView().setOnClickListener(null);

        return convertView;
    }

    private class ViewHolder {
        FeedItemView feedItemView = null;
    }
}
