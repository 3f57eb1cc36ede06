/*
 * Handles the empty-state join button of the publishing list by opening the product list screen.
 * It uses the owning view's context, which it reaches through the list callback passed in.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.ProductList.DBProductListActivity;

class PublishingJoinClickListener implements View.OnClickListener {
    final PublishingListCallback owner;

    PublishingJoinClickListener(PublishingListCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(owner.publishingView.getContext(),DBProductListActivity.class);
        owner.publishingView.getContext().startActivity(intent);
    }
}
