/*
 * Fills a ListView with user rows, each showing an avatar, a verified mark, a nickname, a level
 * badge, a signature and a follow button. The caller owns the items list and its order. getCount
 * reads the list's size live, so the list must not be null. Each bind attaches new
 * AvatarClickListener, NameClickListener and FollowClickListener objects that read the adapter's
 * activity and the row's bean.
 */
package com.zendavo.app.module.profile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    List<UserInfoBean> items;// 用户数据
    Activity activity;

    public UserListAdapter(Activity activity, List<UserInfoBean> items) {
        this.activity = activity;
        this.items = items;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are recycled. A new row stores its ViewHolder in the view's tag and a reused row
        // reads it back, so findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_follow, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 数据绑定
        final UserInfoBean bean = items.get(pos);
        // 头像
        ImageLoader.getInstance().displayImage(bean.getAvatarthumb(), vh.avatarView, ImageOptions.getHeaderOptions());
        // 认证
        if (bean.getIsauthentication() == 0) {
            // Any nonzero isauthentication value counts as verified.
            vh.avatarView.setVerified(false);
        } else {
            vh.avatarView.setVerified(true);
        }

        // Listeners are created again on every bind because a recycled row may now show a
        // different user. An old listener would open or follow the previous bean.
        vh.avatarView.setOnClickListener(new AvatarClickListener(this, bean));
        // 昵称
        vh.nickNameView.setText(bean.getNickname());
        vh.nickNameView.setOnClickListener(new NameClickListener(this, bean));
        // 等级
        vh.levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(activity, LevelBitmapCache.LevelStyle.black, bean.getLevel()));
        // 签名
        vh.signView.setText(TextUtils.isEmpty(bean.getIndividualsign()) ? "Ta很神秘，什么也没有留下。" : bean.getIndividualsign());
        // 关注按钮
        if (bean.getIsfollow() == 0) {// 0未关注 1已关注
            // Any isfollow value other than 0 shows the followed image and description.
            vh.followView.setImageResource(R.mipmap.r_android_mine_unfollowsomeone);
            vh.followView.setContentDescription(activity.getText(R.string.home_follow));
        } else {
            vh.followView.setImageResource(R.mipmap.r_android_mine_followsomeone);
            vh.followView.setContentDescription(activity.getText(R.string.home_followed));
        }

        // The logged-in user's own row hides the follow button. The else branch must set VISIBLE
        // explicitly, because a recycled row may still be hidden from an earlier bind of that
        // user.
        if (bean.getUid() == Integer.parseInt(FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid)) {
            if (vh.followView.getVisibility() == View.VISIBLE) {
                vh.followView.setVisibility(View.INVISIBLE);
            }
        } else {
            vh.followView.setVisibility(View.VISIBLE);
        }

        vh.followView.setOnClickListener(new FollowClickListener(this, bean, vh));
        return convertView;
    }

    /**
     * Caches a row's five child views. It is created once per inflated row and kept in the row's
     * tag.
     */
    class ViewHolder {
        RoundedImageView avatarView;
        TextView nickNameView;
        ImageView levelView;
        TextView signView;
        ImageView followView;

        public ViewHolder(View contentView) {
            avatarView = (RoundedImageView) contentView.findViewById(R.id.vimg_avator);
            nickNameView = (TextView) contentView.findViewById(R.id.nick_name);
            levelView = (ImageView) contentView.findViewById(R.id.view_level);
            signView = (TextView) contentView.findViewById(R.id.sign);
            followView = (ImageView) contentView.findViewById(R.id.follow_btn);
        }

    }
}
