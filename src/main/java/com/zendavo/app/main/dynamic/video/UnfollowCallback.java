/*
 * Two-column grid adapter over a list of VideoBean. Each cell is a MultiColumnVideotem, half the
 * screen wide and four thirds as tall, bound to the video at its position. A click on a cell opens
 * the barrage view through ResizeLayoutListener, which reads the activity, videos and source
 * fields.
 */
package com.zendavo.app.main.dynamic.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;
import com.zendavo.basemodule.bitmap.ScreenUtils;

import java.util.List;

public class UnfollowCallback extends BaseGridAdapter {
    Activity activity = null;
    List<VideoBean> videos = null;

    public String source = "";

    @Override
    public Object getRowData(int position) {
        return getVideo(position);
    }

    public UnfollowCallback(Activity context, List<VideoBean> data) {
        super(context);
        this.activity = context;
        this.videos = data;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getRowCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public VideoBean getVideo(int position) {
        // Positions outside the list give null instead of throwing.
        return (position >= 0) && (position < videos.size()) ? videos.get(position) : null;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        MultiColumnVideotem videoItem = null;
        // A recycled view is reused only if it is a MultiColumnVideotem. Size params are set only
        // on new items, because reused ones already carry them.
        if ((convertView != null) && (convertView instanceof MultiColumnVideotem)) {
            videoItem = (MultiColumnVideotem) convertView;
        }

        if (videoItem == null) {
            videoItem = new MultiColumnVideotem(this.activity);

            int width = ScreenUtils.getScreenWidth(this.activity);
            // Example: a 1080 px wide screen gives 540 px cells that are 720 px tall.
            int itemWidth = width / 2;             // column width
            int height = itemWidth * 4 / 3;        // height
            videoItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, height));
        }

        videoItem.bind(getVideo(position));

        videoItem.setOnClickListener(new ResizeLayoutListener(this, position));
        return videoItem;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

}
