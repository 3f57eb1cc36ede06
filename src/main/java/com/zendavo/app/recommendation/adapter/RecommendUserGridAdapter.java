/*
 * Binds recommended users to grid cells. getView reuses cells through a ViewHolder tag, sets the
 * avatar, nickname, level image and follow overlay from each user, and attaches fresh avatar and
 * nickname listeners. The users list is kept by reference, either the store's newUsers or a pager
 * row. The follow callbacks change isfollow in it and then call notifyDataSetChanged.
 */
package com.zendavo.app.recommendation.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.recommendation.bean.RecommendUserBean;
import com.zendavo.app.view.RectVAvatorView;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

public class RecommendUserGridAdapter extends BaseAdapter {
    Context context;
    /**
     * One scale animation is shared by all cells. It grows from 0 to 1.4 in x and y about the
     * centre, since type 1 with 0.5 is relative to the view itself, and lasts 250 ms.
     */
    ScaleAnimation followAnimation;
    List<RecommendUserBean> users;
    /**
     * Stays 0 by default, which leaves nicknames at their layout alpha; the new-user grid sets it
     * to 0.8.
     */
    private float textAlpha;
    private int reserved;

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
    }

    public RecommendUserGridAdapter(Context context, List<RecommendUserBean> users) {
        this.reserved = 0;
        this.context = context;
        this.users = users;
        this.followAnimation = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f, 1, 0.5f, 1, 0.5f);
        this.followAnimation.setDuration(250);
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when there is no recycled view; otherwise its holder is read
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_new_recommendations_gridview, null);
            holder = new ViewHolder();
            holder.avatar = (RectVAvatorView) convertView.findViewById(R.id.vimg_avator);
            holder.avatar.setVRight(true);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickName);
            holder.level = (ImageView) convertView.findViewById(R.id.img_level);
            holder.followHeart = (ImageView) convertView.findViewById(R.id.img_follow_heart);
            // Alpha is set only on newly inflated cells, so a later change to textAlpha reaches
            // only cells inflated after it.
            if (this.textAlpha != 0.0f) {
                holder.nickname.setAlpha(this.textAlpha);
            }
            holder.followOverlay = (RelativeLayout) convertView.findViewById(R.id.relativeLay_follow_overly);
            holder.avatarFrame = (FrameLayout) convertView.findViewById(R.id.frameLay_avator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar view's tag holds the thumbnail string last loaded, so a recycled cell showing
        // the same avatarthumb is not reloaded. avatarthumb must be non-null here. Users whose
        // isauthentication is not 0 also get a badge bitmap.
        if (!this.users.get(position).avatarthumb.equals(holder.avatar.getTag())) {
            holder.avatar.setImage(this.users.get(position).avatarthumb, DensityUtils.dpToPx(5.0f), this.users.get(position).isauthentication == 0 ? null : BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.r_andriod_recommend_v));
            holder.avatar.setTag(this.users.get(position).avatarthumb);
        }
        // Two spaces follow the nickname, and String.valueOf turns a null nickname into "null".
        holder.nickname.setText(new StringBuilder(String.valueOf(this.users.get(position).nickname)).append("  ").toString());
        holder.level.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(this.context, LevelBitmapCache.LevelStyle.black, this.users.get(position).level));
        // 8 and 0 are View.GONE and View.VISIBLE, so the overlay shows for any isfollow other than
        // 0.
        if (this.users.get(position).isfollow == 0) {
            holder.followOverlay.setVisibility(8);
        } else {
            holder.followOverlay.setVisibility(0);
        }
        // New listeners are set on every bind, so a recycled cell acts for its current position
        // rather than the one it was first created for.
        holder.avatarFrame.setOnClickListener(new AvatarFollowClickListener(this, position, holder));
        holder.nickname.setOnClickListener(new NicknameClickListener(this, position));
        return convertView;
    }
}
