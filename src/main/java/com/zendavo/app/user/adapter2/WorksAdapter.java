/*
 * Renders a works list in a VLListView, where each WorksBean row is either a date header or a
 * strip of up to three tiles. createView inflates one layout with the header and three identical
 * tile sub-layouts, sizes each tile square, and gathers the per-tile views into parallel arrays
 * indexed 0 to 2. bindView fills tile k from element k of entity.lists. Each tile's status chooses
 * its count, badges and click handler: status 8 goes to WorkClickListener, and any other status
 * goes to LiveOpenClickListener.
 */
package com.zendavo.app.user.adapter2;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.user.bean.WorksBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLListView;

import java.text.SimpleDateFormat;

public class WorksAdapter implements VLListView.ItemRenderer<WorksBean> {
    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        View cell = inflater.inflate(R.layout.cell_work, null);
        WorksViewHolder holder = new WorksViewHolder();
        holder.timeView = cell.findViewById(R.id.time_view);
        holder.timeText = (TextView) cell.findViewById(R.id.time);
        holder.firstItemView = cell.findViewById(R.id.first_adapter_view);
        holder.secondItemView = cell.findViewById(R.id.second_adapter_view);
        holder.thirdItemView = cell.findViewById(R.id.third_adapter_view);
        holder.firstCover = (ImageView) holder.firstItemView.findViewById(R.id.image);
        // Width and height are both the screen width divided by 3; a width of 1080 gives 360 by
        // 360, so three tiles span the row.
        holder.firstCover.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(listView.getContext()) / 3, DensityUtils.getScreenWidth(listView.getContext()) / 3));
        holder.firstCount = (TextView) holder.firstItemView.findViewById(R.id.num);
        // The same text shadow is applied once per created row to all three counts, rather than on
        // each bind.
        holder.firstCount.setShadowLayer(5.0f, 1.0f, 4.0f, -10329502);
        holder.firstPlayingView = holder.firstItemView.findViewById(R.id.playing_view);
        holder.firstReplayIcon = (ImageView) holder.firstItemView.findViewById(R.id.replay_icon);
        holder.firstPlayingIcon = (ImageView) holder.firstItemView.findViewById(R.id.playing_icon);
        // The playing overlay gets the same square size as the cover beneath it.
        holder.firstPlayingView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(listView.getContext()) / 3, DensityUtils.getScreenWidth(listView.getContext()) / 3));
        holder.firstVideoTag = (ImageView) holder.firstItemView.findViewById(R.id.img_video_tag);
        holder.secondCover = (ImageView) holder.secondItemView.findViewById(R.id.image);
        holder.secondCover.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(listView.getContext()) / 3, DensityUtils.getScreenWidth(listView.getContext()) / 3));
        holder.secondCount = (TextView) holder.secondItemView.findViewById(R.id.num);
        holder.secondCount.setShadowLayer(5.0f, 1.0f, 4.0f, -10329502);
        holder.secondPlayingView = holder.secondItemView.findViewById(R.id.playing_view);
        holder.secondReplayIcon = (ImageView) holder.secondItemView.findViewById(R.id.replay_icon);
        holder.secondPlayingIcon = (ImageView) holder.secondItemView.findViewById(R.id.playing_icon);
        holder.secondPlayingView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(listView.getContext()) / 3, DensityUtils.getScreenWidth(listView.getContext()) / 3));
        holder.secondVideoTag = (ImageView) holder.secondItemView.findViewById(R.id.img_video_tag);
        holder.thirdCover = (ImageView) holder.thirdItemView.findViewById(R.id.image);
        holder.thirdCover.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(listView.getContext()) / 3, DensityUtils.getScreenWidth(listView.getContext()) / 3));
        holder.thirdCount = (TextView) holder.thirdItemView.findViewById(R.id.num);
        holder.thirdCount.setShadowLayer(5.0f, 1.0f, 4.0f, -10329502);
        holder.thirdPlayingView = holder.thirdItemView.findViewById(R.id.playing_view);
        holder.thirdReplayIcon = (ImageView) holder.thirdItemView.findViewById(R.id.replay_icon);
        holder.thirdPlayingIcon = (ImageView) holder.thirdItemView.findViewById(R.id.playing_icon);
        holder.thirdVideoTag = (ImageView) holder.thirdItemView.findViewById(R.id.img_video_tag);
        holder.thirdPlayingView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(listView.getContext()) / 3, DensityUtils.getScreenWidth(listView.getContext()) / 3));
        // These parallel arrays let bindView reach tile k's views by index. Because bindView
        // indexes them with positions from entity.lists, each list must hold at most three items.
        holder.itemViews = new View[]{holder.firstItemView, holder.secondItemView, holder.thirdItemView};
        holder.covers = new ImageView[]{holder.firstCover, holder.secondCover, holder.thirdCover};
        holder.counts = new TextView[]{holder.firstCount, holder.secondCount, holder.thirdCount};
        holder.playingViews = new View[]{holder.firstPlayingView, holder.secondPlayingView, holder.thirdPlayingView};
        holder.replayIcons = new ImageView[]{holder.firstReplayIcon, holder.secondReplayIcon, holder.thirdReplayIcon};
        holder.playingIcons = new ImageView[]{holder.firstPlayingIcon, holder.secondPlayingIcon, holder.thirdPlayingIcon};
        holder.videoTagIcons = new ImageView[]{holder.firstVideoTag, holder.secondVideoTag, holder.thirdVideoTag};
        // Stored as the tag so bindView can recover a recycled row's views without calling
        // findViewById again.
        cell.setTag(holder);
        return cell;
    }

    @Override
    public void bindView(VLListView listView, int position, View convertView, WorksBean entity, Object tag) {
        WorksViewHolder holder = (WorksViewHolder) convertView.getTag();
        // a row with a time is a month header, otherwise it holds up to three works
        if (entity.time != 0) {
            holder.timeView.setVisibility(0);
            // time is used directly as epoch milliseconds, with no seconds conversion as in
            // WithdrawAdapter, and is formatted as year.month in the default time zone.
            holder.timeText.setText(new SimpleDateFormat("yyyy.MM").format(Long.valueOf(entity.time)));
            for (int i = 0; i < holder.itemViews.length; i++) {
                // 8 is View.GONE, so a header row collapses all three tiles and takes only the
                // header's height.
                holder.itemViews[i].setVisibility(8);
            }
            return;
        }
        // Tile rows hide the header (GONE) and first make every tile INVISIBLE (4), which keeps
        // its space. For example, a row with two works shows tiles 0 and 1, while tile 2 stays an
        // empty gap that keeps the grid aligned.
        holder.timeView.setVisibility(8);
        for (int j = 0; j < holder.itemViews.length; j++) {
            holder.itemViews[j].setVisibility(4);
        }
        // Every visibility and listener for tile k is set again below, since a recycled row
        // carries the previous entity's values.
        for (int k = 0; k < entity.lists.size(); k++) {
            LatestLiveBean live = entity.lists.get(k);
            holder.itemViews[k].setVisibility(0);
            ImageLoader.getInstance().displayImage(live.cover, holder.covers[k], ImageOptions.getNewestIconOptions());
            // Status 8 tiles count wnum and show only the video tag; all other tiles count
            // audience_count and hide the tag.
            if (live.status == 8) {
                holder.counts[k].setText(MiscUtils.formatCount(live.wnum));
                holder.replayIcons[k].setVisibility(4);
                holder.playingViews[k].setVisibility(4);
                holder.videoTagIcons[k].setVisibility(0);
                holder.itemViews[k].setOnClickListener(new WorkClickListener(this, listView, live));
            } else {
                holder.counts[k].setText(MiscUtils.formatCount(live.audience_count));
                holder.videoTagIcons[k].setVisibility(4);
                // Non-8 statuses split further: 1 shows the animated playing overlay, and any
                // other value, such as 0 or 3, shows the replay icon instead. Both cases get the
                // same handler, which decides by status itself.
                if (live.status != 1) {
                    holder.replayIcons[k].setVisibility(0);
                    holder.playingViews[k].setVisibility(4);
                } else {
                    holder.replayIcons[k].setVisibility(4);
                    // The next line requires the playing icon's drawable to be an
                    // AnimationDrawable, or the cast throws ClassCastException; the animation is
                    // started again on each bind of a status-1 tile.
                    holder.playingViews[k].setVisibility(0);
                    ((AnimationDrawable) holder.playingIcons[k].getDrawable()).start();
                }
                holder.itemViews[k].setOnClickListener(new LiveOpenClickListener(this, live, listView));
            }
        }
    }

    /**
     * The named per-tile fields exist only to build the arrays in createView; bindView works
     * solely through the arrays plus timeView and timeText.
     */
    class WorksViewHolder {
        View firstItemView;
        View[] itemViews;
        View firstPlayingView;
        View secondPlayingView;
        View thirdPlayingView;
        View[] playingViews;
        View secondItemView;
        View thirdItemView;
        View timeView;
        ImageView firstCover;
        ImageView firstPlayingIcon;
        ImageView[] playingIcons;
        ImageView firstReplayIcon;
        ImageView secondPlayingIcon;
        ImageView[] replayIcons;
        ImageView firstVideoTag;
        ImageView secondCover;
        ImageView secondReplayIcon;
        ImageView thirdPlayingIcon;
        ImageView secondVideoTag;
        ImageView thirdCover;
        ImageView thirdReplayIcon;
        ImageView thirdVideoTag;
        ImageView[] covers;
        ImageView[] videoTagIcons;
        TextView firstCount;
        TextView[] counts;
        TextView secondCount;
        TextView thirdCount;
        TextView timeText;

        WorksViewHolder() {
        }
    }
}
