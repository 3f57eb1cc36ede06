/*
 * Renders one blocked user per VLListView row. createView inflates the row once and caches its
 * child views in a BlacklistViewHolder stored as the view's tag. bindView reads that tag back to
 * fill the row from a UserInfoBean. Avatar taps go to a ProfileClickListener, and taps on the
 * remove control go to an UnblockClickListener. Both listeners are built anew on every bind with
 * this adapter and the row's data.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.VLListView;

public class BlacklistAdapter implements VLListView.ItemRenderer<UserInfoBean> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied to the returned view.
        View cell = inflater.inflate(R.layout.item_cell_blacklist, null);
        BlacklistViewHolder blacklistHolder = new BlacklistViewHolder();
        blacklistHolder.avatarView = (RoundedImageView) cell.findViewById(R.id.img_avator);
        blacklistHolder.nickNameView = (TextView) cell.findViewById(R.id.tv_nickName);
        blacklistHolder.removeBlackView = (TextView) cell.findViewById(R.id.remove_black);
        // A UserManager is fetched once per created row and kept on the holder next to the views;
        // bindView itself never reads it.
        blacklistHolder.userService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        blacklistHolder.dividerView = cell.findViewById(R.id.view_divider);
        cell.setTag(blacklistHolder);
        return cell;
    }

    @Override
    public void bindView(VLListView listView, int position, View convertView, UserInfoBean entity, Object tag) {
        BlacklistViewHolder holder = (BlacklistViewHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage(entity.getAvatarthumb(), holder.avatarView, ImageOptions.getHeaderOptions());
        // Only an authentication value of exactly 1 marks the avatar as verified; any other value
        // clears the mark, so a recycled row never keeps a stale badge.
        if (entity.getIsauthentication() == 1) {
            holder.avatarView.setVerified(true);
        } else {
            holder.avatarView.setVerified(false);
        }
        holder.avatarView.setOnClickListener(new ProfileClickListener(this, listView, entity));
        holder.nickNameView.setText(entity.getNickname());
        // Reset to enabled on each bind, because a recycled row keeps whatever state its previous
        // use left on this view.
        holder.removeBlackView.setEnabled(true);
        holder.removeBlackView
                .setOnClickListener(new UnblockClickListener(this, holder, entity, position, listView));
    }

    class BlacklistViewHolder {
        public RoundedImageView avatarView;
        public TextView nickNameView;
        public TextView removeBlackView;
        public UserManager userService;
        public View dividerView;
        private BlacklistViewHolder() {
        }
    }

}
