/*
 * Renders the header row of another user's page from a UserInfoBean: nickname, prefixed ID,
 * signature, and fan and follow counts passed through MiscUtils.formatCount.
 */
package com.zendavo.app.user.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.VLListView;

/**
 * The header of another user's page: name, id, signature and counts.
 */
public class OtherUserHeaderItem implements VLListView.ItemRenderer<UserInfoBean> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated without a parent, so inflate ignores the root view's layout_
        // attributes.
        return inflater.inflate(R.layout.item_other_user_header, null);
    }

    /**
     * Each field is looked up with findViewById on every bind, since no holder is kept. A null
     * nickname or signature shows empty, and uid 42 appears as "ID:42".
     */
    @Override
    public void bindView(VLListView listView, int position, View itemView, UserInfoBean user, Object tag) {
        ((TextView) itemView.findViewById(R.id.tv_nickname)).setText(user.getNickname());
        ((TextView) itemView.findViewById(R.id.tv_id)).setText("ID:" + user.getUid());
        ((TextView) itemView.findViewById(R.id.tv_sign)).setText(user.getIndividualsign());
        ((TextView) itemView.findViewById(R.id.tv_fans_count)).setText(MiscUtils.formatCount(user.getFanscount()));
        ((TextView) itemView.findViewById(R.id.tv_follow_count)).setText(MiscUtils.formatCount(user.getFollowcount()));
    }
}
