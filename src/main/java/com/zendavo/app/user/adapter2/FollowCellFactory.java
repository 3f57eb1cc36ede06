/*
 * Renders follow-list rows. createView inflates a row and caches its child views in a
 * FollowViewHolder stored as the view tag. bindView reads that holder back and fills the avatar,
 * verified flag, nickname, level bitmap, signature and follow icon from a UserInfoBean. Each bind
 * also installs a row listener that opens the user's profile and a button listener that follows or
 * unfollows. On the logged-in user's own row the follow button is hidden.
 */
package com.zendavo.app.user.adapter2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.VLListView;

public class FollowCellFactory implements VLListView.ItemRenderer<UserInfoBean>{

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup viewGroup) {
        //设置行部件
        View cellView = inflater.inflate(R.layout.other_cell_follow, null);
        //设置行元素绑定（viewHolder）
        FollowViewHolder gridviewHolder = new FollowViewHolder();
        gridviewHolder.avatar = (RoundedImageView) cellView.findViewById(R.id.vimg_avator);
        gridviewHolder.levelIcon = (ImageView) cellView.findViewById(R.id.view_level);
        gridviewHolder.nickName = (TextView) cellView.findViewById(R.id.nick_name);
        gridviewHolder.sign = (TextView) cellView.findViewById(R.id.sign);
        gridviewHolder.followButton = (ImageView) cellView.findViewById(R.id.follow_btn);
        //将视图中的数据集合ViewHolder
        cellView.setTag(gridviewHolder);
        return cellView;
    }

    @Override
    public void bindView(VLListView listView, int position, View cellView, UserInfoBean userInfo, Object obj) {
        // This works only for views made by createView, because that is where the tag is set.
        FollowViewHolder viewHolder = (FollowViewHolder) cellView.getTag();

        //设置隔行变色
        if(position % 2 == 0){
            // Even positions (0, 2, …) get white and odd positions get 0xFFFAFAFA.
            cellView.setBackgroundColor(Color.WHITE);
        }
        else{
            cellView.setBackgroundColor(0xFFFAFAFA);
        }

        //装载头像
        ImageLoader.getInstance().displayImage(userInfo.getAvatarthumb(), viewHolder.avatar, ImageOptions.getHeaderOptions());
        // An isauthentication of 0 marks the avatar unverified; any other value marks it verified.
        if(userInfo.getIsauthentication() == 0){
            viewHolder.avatar.setVerified(false);
        }
        else{
            viewHolder.avatar.setVerified(true);
        }

        viewHolder.nickName.setText(userInfo.getNickname());
        // The level icon is a bitmap in the black style, made for the user's level through the
        // LevelBitmapCache singleton.
        viewHolder.levelIcon.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.black, userInfo.getLevel()));
        // A null or empty signature is shown as an empty string.
        viewHolder.sign.setText(TextUtils.isEmpty(userInfo.getIndividualsign()) ? "" : userInfo.getIndividualsign());
        // An isfollow of 0 shows the follow icon, and any other value shows the unfollow icon; the
        // button listener itself acts only on 0 or 1.
        if(userInfo.getIsfollow() == 0){
            viewHolder.followButton.setImageDrawable(listView.getContext().getResources().getDrawable(R.mipmap.r_android_mine_other_follow));
        }
        else{
            viewHolder.followButton.setImageDrawable(listView.getContext().getResources().getDrawable(R.mipmap.r_android_mine_other_unfollow));
        }

        // New listeners are made on each bind so that they hold this position's bean, since row
        // views are reused for other positions.
        cellView.setOnClickListener(new FollowItemClickListener(this,listView, userInfo));
        // The session uid must be numeric, or Integer.parseInt throws NumberFormatException. On
        // the user's own row the button becomes INVISIBLE, which keeps its space, but only if it
        // is currently visible.
        if(userInfo.getUid()==Integer.parseInt(UserSession.getUid())){
            if(viewHolder.followButton.getVisibility()==View.VISIBLE)
                viewHolder.followButton.setVisibility(View.INVISIBLE);
        }else {
            // Other rows set the button visible again, because a reused view may have been hidden
            // for the user's own row.
            viewHolder.followButton.setVisibility(View.VISIBLE);
        }
        viewHolder.followButton.setOnClickListener(new FollowButtonClickListener(this,userInfo, listView, viewHolder));
    }

    class FollowViewHolder{
        RoundedImageView avatar;
        ImageView levelIcon;
        TextView nickName;
        TextView sign;
        ImageView followButton;
    }

}
