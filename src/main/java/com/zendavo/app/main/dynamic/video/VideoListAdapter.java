/*
 * ListView adapter that shows VideoBean rows as ListItemPlayer views and registers each bound row
 * with a PlayerItemManager. A row that is playing or paused keeps its player unless the recycled
 * view now shows a different video, so scrolling does not restart the current video.
 */
package com.zendavo.app.main.dynamic.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.videodetail.bean.VideoBean;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Used to build rows and passed to DynamicUtils by ItemDetailListener.
     */
    Activity activity = null;
    private LayoutInflater inflater = null;
    List<VideoBean> videos = null;
    private PlayerItemManager playerManager;
    /**
     * Passed to new rows and to the barrage screen; existing rows keep the tag they were built
     * with, so set it before rows are created.
     */
    public String pageTag = "";

    public VideoListAdapter(Activity activity, List<VideoBean> dataSource, PlayerItemManager manager) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.videos = dataSource;
        this.playerManager = manager;
        this.pageTag = "";
    }

    public void setPageTag(String tag) {
        this.pageTag = tag;
    }

    @Override
    public int getCount() {
        return this.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getVideo(position);
    }

    public VideoBean getVideo(int position) {
        return this.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoBean video = getVideo(position);
        View itemView = null;

        if (convertView == null) {
            itemView = new ListItemPlayer(activity, pageTag);
        } else {
            itemView = convertView;
        }

        if (itemView instanceof ListItemPlayer) {
            ListItemPlayer view = (ListItemPlayer) itemView;
            // The listener is replaced on every bind, so it always carries the row's current
            // position.
            view.setOnListener(new ItemDetailListener(this, position));
        }

        if (itemView instanceof BasePlayer) {
            BasePlayer wrapper = (BasePlayer) itemView;
            // An idle row is bound to the video at this position and registered with the manager.
            if ((!wrapper.isPlaying()) && (!wrapper.isPaused())) {
                wrapper.bind(video, null, 0);
                if (playerManager != null) {
                    playerManager.getOrCreateItem(itemView, wrapper, position);
                }

            } else if (!video.getVideoId().equalsIgnoreCase(wrapper.getVideoID())) {
                // This line is reached only for a playing or paused row whose video id differs,
                // ignoring case, from this position's video. For example, a playing row recycled
                // to another video is rebound, while a row showing the same id is left untouched.
                wrapper.bind(video, null, 0);
                if (playerManager != null) {
                    playerManager.getOrCreateItem(itemView, wrapper, position);
                }
            }
        }

        return itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
