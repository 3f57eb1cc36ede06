/*
 * Starts a search when the keyboard's search action fires with non-empty input, hiding the
 * recommendations and keyboard and reporting the keyword to SearchStats.
 */
package com.zendavo.app.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zendavo.app.stats.SearchStats;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Length is checked before trimming, so input of only spaces passes and searches with an
        // empty keyword.
        if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                activity.searchInput.getText().length() != 0) {
            String keyWord = activity.searchInput.getText().toString().trim();
            activity.recommendScroll.setVisibility(View.INVISIBLE);
            activity.hideKeyboard();
            activity.performSearch(keyWord);
            SearchStats.reportSearch(keyWord);
            return true;
        }
        return false;
    }
}
