/*
 * Fills a list of user search results. Each row shows an avatar with a verified mark for VIPs, a
 * keyword-highlighted nickname, a level bitmap, a signature and a follow toggle. Rows alternate
 * background colors and reuse views through a holder stored as the tag. The follow icon is hidden
 * on the signed-in user's own row. Otherwise UserFollowClickListener toggles the follow state, and
 * its callbacks update the same UserData and icon. Tapping the row opens the profile through
 * UserProfileClickListener.
 */
package com.zendavo.app.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索用户结果的适配器
 * <p/>
 */

public class SearchUserAdapter extends SearchBaseAdapter {
    Context context;
    private List<SearchResultNewBean.UserData> users;

    public SearchUserAdapter(Context context, List<SearchResultNewBean.UserData> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = View.inflate(context, R.layout.item_search_user_list_new, null);
            //头像
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.vimg_avator);
            //名字
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            //等级
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.view_level);
            //签名
            holder.signText = (TextView) convertView.findViewById(R.id.tv_sign);
            //关注／取消关注
            holder.followIcon = (ImageView) convertView.findViewById(R.id.img_follow);
            // The signed-in uid is read once per inflated row and kept in the holder, so recycled
            // rows compare against the uid captured at inflation.
            holder.currentUid = FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid;
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // Even positions get one background and odd positions the other, so rows 0, 2 and 4 share
        // a color. Both branches set it because rows are recycled.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(0xffffffff);
        } else {
            convertView.setBackgroundColor(0xfffafafa);
        }

        // The follow callbacks later change this same object, so its isFollowed value carries over
        // to later rebinds.
        final SearchResultNewBean.UserData data = users.get(position);
        //加载头像
        ImageLoader.getInstance().displayImage(data.avata_url, holder.avatar, ImageOptions.getHeaderOptions());
        //是否VIP
        if (data.isVIP == 1) {
            // Only isVIP equal to 1 turns the verified mark on; any other value turns it off.
            holder.avatar.setVerified(true);
        } else {
            holder.avatar.setVerified(false);
        }

        //昵称
        holder.nameText.setText(MiscUtils.highlightText(data.nick_name, keyword, 0xFFF96E6E));
        //等级
        holder.levelIcon.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(context, LevelBitmapCache.LevelStyle.white, data.level));
        //签名
        if (data.person_signature != null) {
            // A null signature clears the text so a recycled row does not keep the previous user's
            // signature.
            holder.signText.setText(data.person_signature);
        } else {
            holder.signText.setText("");
        }
        //关注／取消关注
        if (data.isFollowed != 1) {
            // Any isFollowed other than 1 counts as not followed and shows the follow icon.
            holder.followIcon.setImageResource(R.mipmap.r_android_mine_other_follow);
            holder.followIcon.setContentDescription(holder.followIcon.getContext().getText(R.string.home_follow));
        } else {
            holder.followIcon.setImageResource(R.mipmap.r_android_mine_other_unfollow);
            holder.followIcon.setContentDescription(holder.followIcon.getContext().getText(R.string.home_followed));
        }
        //是否自己
        if (holder.currentUid.equals(String.valueOf(data.uid))) {
            // data.uid is converted with String.valueOf to compare with the stored uid string.
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            holder.followIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.followIcon.setVisibility(View.VISIBLE);
        }
        //关注／取消关注的事件
        holder.followIcon.setOnClickListener(new UserFollowClickListener(this, data, holder));

        //点击用户条目
        convertView.setOnClickListener(new UserProfileClickListener(this,data));
        return convertView;
    }

    /**
     * Tag-stored view cache for a row, also read by UserFollowClickListener and its callbacks to
     * redraw the follow icon.
     */
    class UserViewHolder {
        RoundedImageView avatar;
        TextView nameText;
        ImageView levelIcon;
        TextView signText;
        ImageView followIcon;
        String currentUid;

        private UserViewHolder() {}
    }
}
