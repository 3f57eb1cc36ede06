/*
 * Shows a topic's works in a two-column grid of square cells and opens the matching player for a
 * work. getItemView reuses cells through a holder kept in the view's tag. bindItem fills the
 * cover, title, watch count, author and level, and chooses a badge by feed kind. Each cover click
 * goes to a TopicItemClickListener built with this adapter and the bound item. openWork picks the
 * activity to start from the feed kind.
 */
package com.zendavo.app.topic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.NumberFormatter;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.topic.bean.TopicDetailBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.app.view.level.UserSimpleLevelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class TopicDetailGridAdapter extends BaseGridAdapter {

    /**
     * Backing list supplied by the caller; counts and items are read straight from it on every
     * call.
     */
    private List<TopicDetailBean> works = null;
    private LayoutInflater inflater = null;
    private Activity activity = null;

    public TopicDetailGridAdapter(Activity activity, List<TopicDetailBean> works) {
        super(activity);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.works = works;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getRowData(int position) {
        return getRowSize(position);
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    /**
     * Returns the work at position; getRowData and getItemView both go through it.
     */
    public TopicDetailBean getRowSize(int position) {
        return works.get(position);
    }

    @Override
    public int getVerticalSpacing() {
        return 2;
    }

    @Override
    public int getHorizontalSpacing() {
        return 2;
    }

    /**
     * Inflates a cell once and sizes it to getItemWidth() in both directions, so cells are square;
     * recycled cells take their holder from the tag.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        TopicDetailViewHolder hodler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_list, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth(),
                    getItemWidth()));
            hodler = new TopicDetailViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (TopicDetailViewHolder) convertView.getTag();
        }

        bindItem(hodler, getRowSize(position));
        return convertView;
    }

    /**
     * Loads the cover with the newest-icon options and sets each text field only where the holder
     * found its view.
     */
    private void bindItem(TopicDetailViewHolder hodler, TopicDetailBean bean) {
        if (hodler.cover != null) {
            ImageLoader.getInstance().displayImage(bean.feed.cover, hodler.cover, ImageOptions.getNewestIconOptions());
        }
        if (hodler.title != null) {
            hodler.title.setText(bean.feed.title);
        }
        if (hodler.personNum != null) {
            hodler.personNum.setText(NumberFormatter.formatCountCn(bean.feed.watches) + "人");
        }
        if (hodler.author != null) {
            hodler.author.setText("" + bean.author.nickname);
        }
        if (hodler.level != null) {
            hodler.level.setLevel(bean.author.level);
        }
        // Small videos show the state badge, live feeds show no badge, and anything else shows the
        // replay badge.
        if (bean.feed.isSmallVideo()) {
            hodler.stateIcon.setVisibility(View.VISIBLE);
            hodler.replayIcon.setVisibility(View.GONE);
        } else if (bean.feed.isLive()) {
            hodler.stateIcon.setVisibility(View.GONE);
            hodler.replayIcon.setVisibility(View.GONE);
        } else {
            hodler.stateIcon.setVisibility(View.GONE);
            hodler.replayIcon.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, so a recycled cell opens the item it currently
        // shows.
        hodler.cover.setOnClickListener(new TopicItemClickListener(this, bean));
    }

    /**
     * Caches the cell's child views, so recycling avoids repeated findViewById calls.
     */
    private class TopicDetailViewHolder {

        UserSimpleLevelView level;
        RoundedImageView cover;
        TextView title;
        TextView personNum;
        TextView author;
        ImageView replayIcon;
        ImageView stateIcon;
        View view;

        public TopicDetailViewHolder(View itemView) {
            view = itemView;
            cover = (RoundedImageView) itemView.findViewById(R.id.img_cover);
            stateIcon = (ImageView) itemView.findViewById(R.id.img_state);
            replayIcon = (ImageView) itemView.findViewById(R.id.img_replay);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            personNum = (TextView) itemView.findViewById(R.id.tv_person_num);
            level = (UserSimpleLevelView) itemView.findViewById(R.id.img_level);
        }
    }

    /**
     * Shortens counts: under 1000 as is, 1000 to 9999 in thousands with one decimal and "k" (1234
     * gives "1.2k"), and from 10000 in ten-thousands with "w" (25000 gives "2.5w").
     */
    private static String formatCount(int count) {

        String currentCount = "";
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (count < 1000) {
            currentCount = String.valueOf(count);
        } else if (count >= 1000 && count < 10000) {
            currentCount = decimalFormat.format(count / 1000.0f) + "k";
        } else if (count >= 10000) {
            currentCount = decimalFormat.format(count / 10000.0f) + "w";
        }
        return currentCount;
    }

    /**
     * Small videos open the barrage video screen by id. Live feeds open the live viewer, and
     * playbacks open the restart screen, both with room id and stream URL. Any other kind does
     * nothing.
     */
    void openWork(TopicDetailBean bean) {
        if (bean.feed.isSmallVideo()) {
            VideoBean videoBean = new VideoBean();
            videoBean.setVideoId(bean.feed.relateid);
            VideoBarrageActivity.start(activity, videoBean, 10);
        } else if (bean.feed.isLive()) {
            LiveReadyBean liveReadyBean = new LiveReadyBean();
            liveReadyBean.setRoom_id("" + bean.feed.relateid);
            liveReadyBean.setRtmp_url(bean.feed.playUrl);
            LiveLookerActivity.start(activity, liveReadyBean);
        } else if (bean.feed.isPlayback()) {
            LiveReadyBean liveReadyBean = new LiveReadyBean();
            liveReadyBean.setRoom_id("" + bean.feed.relateid);
            liveReadyBean.setRtmp_url(bean.feed.playUrl);
            LiveReStartActivity.start(activity, liveReadyBean);
        }
    }
}
