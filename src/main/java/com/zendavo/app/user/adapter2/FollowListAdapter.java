/*
 * Renders follow-list rows from UserInfoBean items. createView caches the cell's widgets in a
 * FollowListHolder. bindView fills the avatar, verified mark, nickname, level badge and signature,
 * and draws the follow button from the follow flag. It attaches a FollowProfileClickListener to
 * the row and a FollowClickListener to the button. The follow callbacks change the same bean and
 * holder, so the drawn button and the flag stay in step.
 */
package com.zendavo.app.user.adapter2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.VLListView;

public class FollowListAdapter implements VLListView.ItemRenderer<UserInfoBean> {
    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup viewGroup) {
        final View view = inflater.inflate(R.layout.cell_follow, null);
        FollowListHolder holder = new FollowListHolder();
        holder.avatarView = (RoundedImageView) view.findViewById(R.id.vimg_avator);
        holder.levelImage = (ImageView) view.findViewById(R.id.view_level);
        holder.nickNameText = (TextView) view.findViewById(R.id.nick_name);

        holder.signText = (TextView) view.findViewById(R.id.sign);

        holder.followButton = (ImageView) view.findViewById(R.id.follow_btn);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(VLListView listView, int i, View view, UserInfoBean userInfoBean, Object o) {
        FollowListHolder holder = (FollowListHolder) view.getTag();

        // Rows alternate: even positions get white and odd positions a light grey, so position 3
        // gets 0xfffafafa.
        if (i % 2 == 0) {
            view.setBackgroundColor(0xffffffff);
        } else {
            view.setBackgroundColor(0xfffafafa);
        }

        ImageLoader.getInstance().displayImage(userInfoBean.getAvatarthumb(), holder.avatarView,
                ImageOptions.getHeaderOptions());
        // Any non-zero authentication value shows the verified mark.
        if(userInfoBean.getIsauthentication() == 0){
            holder.avatarView.setVerified(false);
        }else{
            holder.avatarView.setVerified(true);
        }

        holder.nickNameText.setText(userInfoBean.getNickname());

        holder.levelImage.setImageBitmap(LevelBitmapCache.getInstance()
                .createLevelBitmap(listView.getContext(),
                        LevelBitmapCache.LevelStyle.black,
                        userInfoBean.getLevel()));
        // A null or empty signature is shown as empty text.
        holder.signText.setText(TextUtils.isEmpty(userInfoBean.getIndividualsign()) ? "" : userInfoBean.getIndividualsign());

       // Flag 0 draws the unfollow icon and any other value draws the followed icon.
       // FollowClickListener acts only on 0 and 1.
       if(userInfoBean.getIsfollow()==0){
            holder.followButton.setImageDrawable(listView.getContext().getResources().getDrawable(R.mipmap.r_android_mine_unfollowsomeone));
            holder.followButton.setContentDescription(listView.getContext().getText(R.string.home_follow));
        }else{
            holder.followButton.setImageDrawable(listView.getContext().getResources().getDrawable(R.mipmap.r_android_mine_followsomeone));
            holder.followButton.setContentDescription(listView.getContext().getText(R.string.home_followed));
       }

        view.setOnClickListener(new FollowProfileClickListener(this, listView, userInfoBean));
        // Compares the row's uid with the signed-in user's uid, which is parsed from a string;
        // Integer.parseInt throws NumberFormatException if that string is null or not a number. On
        // a match the button is hidden but keeps its space. Every other row sets it visible again,
        // which a recycled view that was hidden before needs.
        if(userInfoBean.getUid() == Integer.parseInt(FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid)){
            if(holder.followButton.getVisibility()==View.VISIBLE){
                holder.followButton.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind so it points at this bean and holder, not at the row
        // this view showed before.
        holder.followButton.setOnClickListener(new FollowClickListener(this, userInfoBean, listView, holder));

    }

    /**
     * The follow callbacks reach followButton through this holder to redraw it after a request.
     */
    class FollowListHolder {
        RoundedImageView avatarView;
        TextView nickNameText;
        ImageView levelImage;
        TextView signText;
        ImageView followButton;

    }
}
