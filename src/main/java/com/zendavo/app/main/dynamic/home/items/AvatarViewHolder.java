/*
 * Holds the rounded avatar image of one follower cell, looked up once, so FollowersAdapter can
 * bind it directly.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;

class AvatarViewHolder extends RecyclerView.ViewHolder {

    public RoundedImageView avatar;

    public AvatarViewHolder(View itemView) {
        super(itemView);
        avatar = (RoundedImageView) itemView.findViewById(R.id.vimg_avator);

    }
}
