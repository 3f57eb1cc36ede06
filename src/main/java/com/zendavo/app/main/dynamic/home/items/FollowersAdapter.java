/*
 * Adapter over the followers of one feed entry. Each cell inflates the follow item layout, loads
 * the follower's avatar thumbnail, and marks it verified when isauthentication is non-zero.
 * Tapping a cell opens that follower's profile. The RecyclerView callbacks delegate to
 * createHolder and bindHolder, so every cell is an AvatarViewHolder whatever the viewType.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.main.dynamic.bean.Dtype4FllowerBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class FollowersAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Holds the bean's own list reference, so the item count and click lookups read it live.
     */
    List<Dtype4FllowerBean> followers;

    public FollowersAdapter(Context context, List<Dtype4FllowerBean> followers) {
        this.context = context;
        this.followers = followers;
    }

    public AvatarViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflating against parent without attaching gives the cell its layout params and leaves
        // attaching to RecyclerView.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_follow_follow_recycler
                        , parent, false);

        return new AvatarViewHolder(itemView);
    }

    public void bindHolder(AvatarViewHolder holder, int position) {
        Dtype4FllowerBean bean = followers.get(position);

        ImageLoader.getInstance().displayImage(bean.avatarthumb, holder.avatar, ImageOptions.getNewestIconOptions());
        holder.avatar.setVerified(bean.isauthentication != 0);
        // Each bind creates a new listener that holds this position, so a tap reaches the follower
        // currently bound.
        holder.avatar.setOnClickListener(new FollowerClickListener(this, position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AvatarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return followers.size();
    }


}
