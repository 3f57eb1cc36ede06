/*
 * Adapts a shared list of FocusItem rows to a ListView with two row layouts: dtype 3 rows are
 * drawn by FocusRecommendView and all other rows by FeedItemView. getView creates or reuses a row
 * view for the item's type, then binds the item. Each feed row stores its LatestLiveBean as the
 * cover image's tag, so one shared FocusItemClickListener can read it back on a tap. The caller
 * owns and changes the list, so it must call notifyDataSetChanged after each change.
 */
package com.zendavo.app.main.home.focus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.home.hot.FeedItemView;
import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.util.List;

public class FocusAdapter extends BaseAdapter {

    public static final int TYPE_FEED = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_OTHER = 2;

    Activity activity = null;
    /**
     * This is the list instance the fragment holds, so rows the fragment adds or clears appear
     * here after notifyDataSetChanged.
     */
    private List<FocusItem> items = null; // 混合feed与推荐

    @Override
    public Object getItem(int i) {
        return getFocusItem(i);
    }

    /**
     * Stored in the row view's tag; only the field that matches the row's type is set, the other
     * stays null.
     */
    private class ItemHolder {
        FeedItemView feedView;
        FocusRecommendView recommendView;
    }

    public FocusAdapter(Activity activity, List<FocusItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public FocusItem getFocusItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;

        int type = getItemViewType(position);
        // ListView reuses views by the value of getItemViewType, so a recycled view always has the
        // same type as this position and its holder has the matching field set.
        if (convertView != null) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            switch (type) {
                case TYPE_RECOMMEND:
                    convertView = new FocusRecommendView(activity);
                    holder = new ItemHolder();
                    holder.recommendView = (FocusRecommendView) convertView;
                    convertView.setTag(holder);
                    break;
                case TYPE_FEED:
                    convertView = new FeedItemView(activity);
                    holder = new ItemHolder();
                    holder.feedView = (FeedItemView) convertView;
                    convertView.setTag(holder);
                    break;
            }
        }

        switch (type) {
            case TYPE_RECOMMEND:
                holder.recommendView.setUsers(getFocusItem(position).mRecommendUserList);
                break;
            case TYPE_FEED:
                holder.feedView.bindLatestItem(getFocusItem(position).briefLiveBean);
                // The tag carries the tapped item to the shared click listener, which needs no
                // position lookup.
                holder.feedView.coverImage.setTag(getFocusItem(position).briefLiveBean);
                holder.feedView.coverImage.setOnClickListener(feedClickListener);
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Any dtype other than 3 uses the feed layout, so the result is always one of the two
        // types that getViewTypeCount reports.
        return getFocusItem(position).dtype == 3 ? TYPE_RECOMMEND : TYPE_FEED;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * All feed rows share this one listener; it finds out which item was tapped from the view tag
     * set in getView.
     */
    private View.OnClickListener feedClickListener = new FocusItemClickListener(this);

    /**
     * Copies only the room id, avatar thumbnail and rtmp url into a new LiveReadyBean; every other
     * field keeps its default.
     */
    LiveReadyBean toLiveReadyBean(LatestLiveBean latestLiveBean) {
        LiveReadyBean readyBean = new LiveReadyBean();
        readyBean.setRoom_id(latestLiveBean.room_id);
        readyBean.setAvatarthumb(latestLiveBean.avatarthumb);
        readyBean.setRtmp_url(latestLiveBean.rtmp_url);
        return readyBean;
    }
}
