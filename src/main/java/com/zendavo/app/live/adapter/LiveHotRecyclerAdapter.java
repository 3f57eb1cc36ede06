/*
 * Shows the hot live list as rows of cover image and host nickname built from FeedItem entries.
 * Each bind builds a LiveReadyBean from the item's stream address, live id, cover and author uid.
 * A row whose live id equals the room currently held by LiveRoomManager is marked as playing: it
 * gets an animated icon and a highlighted name, and its cover has no click handler. Every other
 * row gets a HotItemClickListener. That listener reads this adapter's package-private context,
 * sourceType and items fields, so whatever setItems and setSourceType last stored is what a tap
 * passes on.
 */
package com.zendavo.app.live.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.module.feed.FeedItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门直播
 */

public class LiveHotRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Shared with HotItemClickListener, which hands the whole list to the viewer activity.
     */
    List<FeedItem> items = new ArrayList();
    Context context;
    int sourceType;
    private LiveRoomManager liveManager;
    public LiveHotRecyclerAdapter(Context context) {
        this.context = context;
        liveManager = LiveRoomManager.getInstance();
    }

    /**
     * A null list is ignored and the previous items stay. The given list is kept by reference, and
     * no change notification is sent, so the caller must refresh the view itself.
     */
    public void setItems(List<FeedItem> feedItems) {
        if (null != feedItems) {
            items = feedItems;
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public PsersonViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout parameters are not resolved
        // against the RecyclerView.
        View view = View.inflate(this.context, R.layout.item_live_hot, null);
        PsersonViewHolder holder = new PsersonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PsersonViewHolder) holder, position);
    }
    public void bindViewHolder(PsersonViewHolder holder, int position) {
        FeedItem item = items.get(position);
        // Rows missing info or author return before any view is touched, so a recycled holder
        // keeps whatever it last showed.
        if (item == null || item.info == null || item.author == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(item.info.cover, holder.photoView, ImageOptions.getHeaderOptions());
        holder.nameView.setText(item.author.nickname);


        final LiveReadyBean readyBean = new LiveReadyBean(item.info.rtmp, item.info.liveid, null, item.info.cover);
        readyBean.setUid(String.valueOf(item.author.uid));
        // Both branches set name color, icon visibility and click listener, because holders are
        // recycled and the previous bind's state must be overwritten. For example, if the held
        // room id is "abc" and this item's liveid is "abc", the row shows the icon and ignores
        // taps.
        if (liveManager.getLiveInfo() != null && liveManager.getLiveInfo().getRoom_id().equals(item.info.liveid)) {
            holder.liveIcon.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.liveIcon.getBackground()).start();
            holder.photoView.setOnClickListener(null);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_00d1ff));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_99ffffff));
            holder.liveIcon.clearAnimation();
            holder.liveIcon.setVisibility(View.GONE);
            holder.photoView.setOnClickListener(new HotItemClickListener(this, item, readyBean));
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list even though setItems never stores one.
        return items == null ? 0 : items.size();
    }

    public class PsersonViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundedImageView photoView;
        TextView nameView;
        ImageView liveIcon;

        public PsersonViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.photoView = (RoundedImageView) itemView.findViewById(R.id.iv_photo);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_living);
            liveIcon.setBackgroundResource(R.drawable.anim_liveing_state);
        }
    }
}
