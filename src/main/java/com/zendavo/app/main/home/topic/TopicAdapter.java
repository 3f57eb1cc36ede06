/*
 * Renders home topics as a single-column grid, one TopicItem per row. The item list is the same
 * List object that TopicFragment fills, so the fragment changes its contents in place and then
 * calls notifyDataSetChanged instead of passing in a new list. getItemView takes a recycled row's
 * ViewHolder from the view tag, and bindView fills it with the cover image, the online or ended
 * badge, the title, the heat and an optional date range, and sets the click listeners.
 */
package com.zendavo.app.main.home.topic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;
import com.zendavo.basemodule.bitmap.DensityUtils;
import com.zendavo.basemodule.bitmap.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicAdapter extends BaseGridAdapter {

    Activity  activity = null;
    /**
     * Shared with TopicFragment and assigned only in the constructor.
     */
    private List<TopicItem> items = null;
    private LayoutInflater inflater = null;
    /**
     * getStateDrawable fills this lazily, and every row of this adapter shares it.
     */
    Drawable[] stateDrawables=new Drawable[2];

    public TopicAdapter(Activity activity, List<TopicItem> items) {
        super(activity);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.items = items;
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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getRowData(int index) {
        return getRowSize(index);
    }

    /**
     * Returns the item at index; an index outside 0..size-1 makes List.get throw.
     */
    public TopicItem getRowSize(int index) {
        return items.get(index);
    }

    @Override
    public View getItemView(int columnIndex, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its ViewHolder stored as the tag, while a recycled row reuses
        // that holder, so the findViewById calls run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_topic_fragment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getRowSize(columnIndex));
        return convertView;
    }

    /**
     * Caches the row's child views; a view missing from the layout stays null, and bindView checks
     * for that on most fields.
     */
    private class ViewHolder {

        View root;
        ImageView coverImage;
        TextView personNumView;
        TextView heatView;
        ImageView stateImage;
        TextView nameView;
        TextView timeView;

        public ViewHolder(View root) {
            this.root = root;
            coverImage = (ImageView) root.findViewById(R.id.img_cover);
            stateImage = (ImageView) root.findViewById(R.id.img_state);
            personNumView = (TextView) root.findViewById(R.id.tv_person_num);
            heatView = (TextView) root.findViewById(R.id.tv_heat);
            nameView = (TextView) root.findViewById(R.id.tv_name);
            timeView = (TextView) root.findViewById(R.id.tv_time);
        }

    }

    void bindView(ViewHolder holder, TopicItem item) {
        if (holder.coverImage != null) {
            ImageLoader.getInstance().displayImage(item.cover_b, holder.coverImage, ImageOptions.getNewestIconOptions());
        }
        if (holder.stateImage != null) {
            Drawable drawable = getStateDrawable(item);
            holder.stateImage.setImageDrawable(drawable);
        }
        if (holder.nameView != null) {
            // The title is wrapped in hash marks, so "cats" shows as #cats#.
            holder.nameView.setText("#" + item.title + "#");
        }
        if (holder.personNumView != null) {
            // This view shows the heat value, and heatView next to it holds a fixed label.
            holder.personNumView.setText(item.heat + "");
        }
        if (holder.heatView != null) {
            holder.heatView.setText("热度");
        }
        if (holder.timeView != null) {
            // When both times are zero or negative there is no date range, so the time line is
            // hidden and the title's bottom margin drops from 25dp to 10dp.
            if (item.stime <= 0 && item.etime <= 0) {
                holder.timeView.setText("");
                holder.timeView.setVisibility(View.GONE);
                // The cast assumes the title's layout params are RelativeLayout params.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                layoutParams.bottomMargin= DensityUtils.dp2px(activity,10f);
                holder.nameView.setLayoutParams(layoutParams);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                // Times are in seconds and are scaled to milliseconds before formatting, so
                // 1600000000 becomes 1600000000000 and then prints in yyyy.MM.dd form.
                String startTime = TimeUtils.formatTime(item.stime*1000, "yyyy.MM.dd");
                String endTime = TimeUtils.formatTime(item.etime*1000, "yyyy.MM.dd");
                holder.timeView.setText(startTime+"-"+endTime);
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                layoutParams.bottomMargin= DensityUtils.dp2px(activity,25f);
                holder.nameView.setLayoutParams(layoutParams);
            }
        }
        // The listeners are set again on every bind, so a recycled row always refers to the item
        // it currently shows.
        holder.root.setOnClickListener(new ItemClickListener(this,item));
        holder.personNumView.setOnClickListener(new PersonNumClickListener(this));

    }

    // Caches one drawable per state: index 0 for online, 1 for ended.
    Drawable getStateDrawable(TopicItem item) {
        // isOnLine picks the badge on each bind, so the same topic can switch from online to ended
        // once the clock passes etime.
        int index=item.isOnLine()?0:1;
        Drawable drawable=stateDrawables[index];
        if(drawable==null){
            if(index==0){
                drawable=activity.getResources().getDrawable(R.mipmap.r_android_topic_going);
            }else {
                drawable=activity.getResources().getDrawable(R.mipmap.r_android_topic_end);
            }
            stateDrawables[index]=drawable;
        }
        return drawable;
    }

}
