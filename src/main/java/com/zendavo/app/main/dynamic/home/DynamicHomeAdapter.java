/*
 * Backs a list view with DynamicItem entries whose views are created and bound by per-type
 * factories from DynamicTypeRegistry. getItemViewType reads each item's viewType and
 * getViewTypeCount comes from the registry, so a recycled view arrives only for a matching type
 * and is rebound rather than recreated. Video items shown in a BasePlayer are registered with the
 * shared PlayerItemManager. A player already playing or paused on the same video is left unbound
 * so its playback is not disturbed.
 */
package com.zendavo.app.main.dynamic.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry;
import com.zendavo.app.main.dynamic.video.BasePlayer;
import com.zendavo.app.main.dynamic.video.PlayerItemManager;
import com.zendavo.app.videodetail.bean.VideoBean;

import java.util.List;

public class DynamicHomeAdapter extends BaseAdapter {

    private Activity activity = null;
    private LayoutInflater inflater = null;
    /**
     * The caller's list is kept by reference, so changes made there appear once
     * notifyDataSetChanged is called.
     */
    private List<DynamicTypeRegistry.DynamicItem> items = null;
    private String tag;
    private PlayerItemManager playerManager;

    public DynamicHomeAdapter(String tag, Activity activity, List<DynamicTypeRegistry.DynamicItem> items,
                              PlayerItemManager playerMGR) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.items = items;
        this.tag = tag;
        this.playerManager = playerMGR;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Returns null when position is at or past the end, e.g. position 5 in a 5-item list.
     */
    public DynamicTypeRegistry.DynamicItem getItemAt(int position) {
        DynamicTypeRegistry.DynamicItem item = null;
        if (position < items.size()) {
            item = items.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        DynamicTypeRegistry.ItemFactory typeFactory = DynamicTypeRegistry.getInstance().getFactory(type);
        View view = convertView;
        if (typeFactory != null) {
            DynamicTypeRegistry.DynamicItem item = getItemAt(position);
            boolean needSetup = false;
            if (convertView == null) {
                view = typeFactory.createView(tag, position, activity, inflater, item);
            }
            if (item.isVideoType() && (view instanceof BasePlayer)) {
                BasePlayer player = (BasePlayer) view;

                VideoBean video = item.getVideo();
                if (video != null) {
                    // Video ids are compared ignoring case; an active player on the same video
                    // skips both registration and binding.
                    if (((player.isPlaying() || player.isPaused())
                            && (video.getVideoId().equalsIgnoreCase(player.getVideoID())))) {
                        // do nothing
                    } else {
                        if (playerManager != null) {
                            playerManager.getOrCreateItem(view, player, position);
                        }
                        needSetup = true;
                    }
                } else {
                    // A video item without a VideoBean, or any non-player view, is always bound.
                    needSetup = true;
                }
            } else {
                needSetup = true;
            }

            if (needSetup) {
                typeFactory.bindView(tag, position, view, item);
            }

        } else {
            Logger.logError("DynamicHomeAdapter", "getview not find type=" + type);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        DynamicTypeRegistry.DynamicItem item = getItemAt(position);
        return item.viewType;
    }

    @Override
    public int getViewTypeCount() {
        return DynamicTypeRegistry.getInstance().getTypeCount();
    }
}
