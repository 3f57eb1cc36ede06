/*
 * Opens the profile screen for the user of one conversation row, using the adapter's activity as
 * the starting context and that row's user id.
 */
package com.zendavo.app.module.message.main.unfocusmessage;

import android.view.View;

import com.zendavo.app.main.message.MyConversationBean;
import com.zendavo.app.module.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {

    final MessageAdapter.ViewHolder holder;
    final MyConversationBean message;

    ProfileClickListener(MessageAdapter.ViewHolder holder, MyConversationBean message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.start(holder.adapter.activity,message.mUser.getUserId());
    }
}
