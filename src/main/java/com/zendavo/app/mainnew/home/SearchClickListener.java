/*
 * Opens the search screen from the home title bar.
 */
package com.zendavo.app.mainnew.home;

import android.content.Intent;
import android.view.View;

import com.zendavo.app.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    SearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Started through the fragment, so the launch is tied to its host activity.
        fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
    }
}
