/*
 * Click handler for one entry in the horizontal user strip. The marker entry posts an EventMessage
 * on the shared event bus, and any other entry opens that user's profile with the uid passed as a
 * string.
 */
package com.zendavo.app.search.resultnew;

import android.view.View;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.basemodule.EventBusManager;

class UserItemClickListener implements View.OnClickListener {
    final UserLayout.InnerHorRecyclerViewAdapter adapter;
    final int position;

    UserItemClickListener(UserLayout.InnerHorRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The user list may have changed since the row was bound, so a position outside its
        // current size is ignored.
        if (position < adapter.userLayout.users.size()) {
            // uid -1 is the trailing "more" entry
            if (adapter.userLayout.users.get(position).uid == -1) {
                EventBusManager.getInstance().post(new EventMessage(32864));
            } else {
                try {
                    ProfileActivity.start(adapter.userLayout.context, adapter.userLayout.users.get(position).uid + "");
                } catch (Throwable e) {
                }
            }
        }
    }
}
