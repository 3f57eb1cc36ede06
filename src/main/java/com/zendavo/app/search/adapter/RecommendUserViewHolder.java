/*
 * Caches the views of one recommended-user row, looked up once from the inflated layout.
 * RecommendUserRecyclerAdapter and the follow callbacks use them to set the avatar, name, trailing
 * margin, follow icon and the per-position margin of the content layout.
 */
package com.zendavo.app.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

class RecommendUserViewHolder extends RecyclerView.ViewHolder {
    RoundedImageView avatar;
    TextView nameText;
    View marginView;
    ImageView followIcon;
    RelativeLayout contentLayout;

    public RecommendUserViewHolder(View itemView) {
        super(itemView);
        avatar = (RoundedImageView) itemView.findViewById(R.id.img_avator);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        marginView = itemView.findViewById(R.id.view_MarginRight);
        followIcon = (ImageView) itemView.findViewById(R.id.img_follow);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLay_content);
    }
}
