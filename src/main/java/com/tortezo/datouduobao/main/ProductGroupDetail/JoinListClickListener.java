/*
 * Opens the user's join list for the current group, passing the count of numbers the user holds
 * and the group's basic info.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.UserJoin.DBUserProductJoinListActivity;

class JoinListClickListener implements View.OnClickListener {
    final JoinMembersView members;

    JoinListClickListener(JoinMembersView joinMembersView) {
        this.members = joinMembersView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.members.getContext(), DBUserProductJoinListActivity.class);
        // The listener is attached only in showJoined, which runs only when joinNumbers is
        // non-empty.
        intent.putExtra("buyNum", this.members.joinNumbers.length);
        intent.putExtra("group", this.members.host.detailInfo.basic_info);
        this.members.getContext().startActivity(intent);
    }
}
