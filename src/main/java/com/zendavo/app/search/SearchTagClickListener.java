/*
 * Click handler for a recommended tag that puts its words_name into the search input, hides
 * recommendations and keyboard, and searches for it.
 */
package com.zendavo.app.search;

import android.view.View;

import com.zendavo.app.search.bean.SearchRecommendStringsBean;

class SearchTagClickListener implements View.OnClickListener {
    private SearchActivity activity;
    private SearchRecommendStringsBean tag;

    SearchTagClickListener(SearchActivity activity, SearchRecommendStringsBean tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText(tag.words_name);
        // Places the cursor after the inserted text.
        activity.searchInput.setSelection(tag.words_name.length());
        activity.recommendScroll.setVisibility(View.INVISIBLE);

        activity.hideKeyboard();

        activity.performSearch(tag.words_name);
    }
}
