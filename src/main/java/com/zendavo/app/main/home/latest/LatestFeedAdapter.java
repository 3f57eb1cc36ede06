/*
 * Binds the latest-tab feed items into a two-column grid. Each cell shows a cover, the author's
 * nickname, a location, and icons chosen by item type. Cells are inflated once and keep a
 * ViewHolder in their tag for reuse. Each bind installs a new LatestItemClickListener, which reads
 * this adapter's activity and items fields directly. The item list is the fragment's own list,
 * shared by reference.
 */
package com.zendavo.app.main.home.latest;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.module.feed.FeedItem;
import com.zendavo.app.module.feed.LiveInfo;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LatestFeedAdapter extends BaseGridAdapter {

    Activity activity = null;

    /**
     * This is the same list object the fragment fills; its changes show up here after
     * notifyDataSetChanged.
     */
    List<FeedItem> items = null;

    private LayoutInflater inflater = null;


    public LatestFeedAdapter(Activity activity, List<FeedItem> items) {
        super(activity);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Despite its name, returns the item at an index; getRowData calls it with its rowgroup index.
     */
    public FeedItem getRowSize(int position) {
        return items.get(position);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getVerticalSpacing() {
        return 1;
    }

    @Override
    public int getHorizontalSpacing() {
        return 1;
    }

    //封面按正方形显示
    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // The cover size is set only when a cell is inflated; reused cells keep the width and
            // height they got then.
            convertView = inflater.inflate(R.layout.item_home_latest_fragment, null);
            viewHolder = new ViewHolder(convertView);
            // The cast requires img_cover to have RelativeLayout parameters in the inflated
            // layout; any other type throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.coverImage.getLayoutParams();
            params.width = params.height = getItemWidth();
            viewHolder.coverImage.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FeedItem item = getRowSize(position);
        LiveInfo info = item.info;

        ImageLoader.getInstance().displayImage(info.cover, viewHolder.coverImage, ImageOptions.getNewestIconOptions());
        viewHolder.nicknameText.setText(item.author.nickname);

        // A null or empty location falls back to a fixed placeholder text.
        viewHolder.locationText.setText(TextUtils.isEmpty(info.location) ? "异次元" : info.location);

        // Each branch sets all three icons because a recycled cell may still show icons from its
        // previous item. A type matching none of the branches leaves the icons as they were.
        if (item.type == FeedItem.TYPE_LIVE) {
            // Live items hide the video and replay icons as INVISIBLE, which keeps their space,
            // while the dream icon uses GONE.
            viewHolder.videoIcon.setVisibility(View.INVISIBLE);
            viewHolder.replayIcon.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(info.is_dream, "Y")) {
                viewHolder.dreamIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dreamIcon.setVisibility(View.GONE);
            }
        } else if (item.type == FeedItem.TYPE_REPLAY) {
            viewHolder.videoIcon.setVisibility(View.INVISIBLE);
            viewHolder.replayIcon.setVisibility(View.VISIBLE);
            viewHolder.dreamIcon.setVisibility(View.GONE);
        } else if (item.type == FeedItem.TYPE_VIDEO) {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
            viewHolder.replayIcon.setVisibility(View.INVISIBLE);
            viewHolder.dreamIcon.setVisibility(View.GONE);
        }
        // A new listener per bind captures the current item, so a recycled cell opens what it
        // shows now, not what it showed before.
        viewHolder.rootView.setOnClickListener(new LatestItemClickListener(this, item, info));
        return convertView;
    }

    /**
     * Holds one cell's child views so findViewById runs only when the cell is inflated.
     */
    private class ViewHolder {
        View rootView;
        ImageView coverImage;
        ImageView videoIcon;
        ImageView replayIcon;
        TextView locationText;
        ImageView dreamIcon;
        TextView nicknameText;

        public ViewHolder(View view) {
            this.rootView = view;
            coverImage = (ImageView) view.findViewById(R.id.img_cover);
            videoIcon = (ImageView) view.findViewById(R.id.img_video);
            replayIcon = (ImageView) view.findViewById(R.id.img_replay);
            locationText = (TextView) view.findViewById(R.id.tv_location);
            dreamIcon = (ImageView) view.findViewById(R.id.img_dream);
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        }
    }


    @Override
    public Object getRowData(int rowgroup) {
        return getRowSize(rowgroup);
    }


}
