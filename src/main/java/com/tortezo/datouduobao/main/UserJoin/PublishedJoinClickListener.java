/*
 * Handles the empty-state join button of the published list by opening the product list screen. It
 * uses the owning view's context, reached through its list callback.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.ProductList.DBProductListActivity;

class PublishedJoinClickListener implements View.OnClickListener {
    final PublishedListCallback owner;

    PublishedJoinClickListener(PublishedListCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(owner.publishedView.getContext(), DBProductListActivity.class);
        owner.publishedView.getContext().startActivity(i);
    }
}
