package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.ProductList.DBProductListActivity;

/**
 * Opens the product list from the empty-state button so a user with no records can start joining.
 */
class DoingJoinClickListener implements View.OnClickListener {
    final DoingListCallback owner;

    DoingJoinClickListener(DoingListCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View arg0) {
        // Uses the list view's context, which must be able to start an activity.
        Intent tIntent = new Intent(owner.doingView.getContext(), DBProductListActivity.class);
        owner.doingView.getContext().startActivity(tIntent);
    }
}
