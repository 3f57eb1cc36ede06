/*
 * TextWatcher bound to a SearchActivity. Only afterTextChanged acts: it toggles the clear button
 * and, when the text becomes empty, asks the activity to update its scroll content.
 */
package com.zendavo.app.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zendavo.app.R;

/**
 * Shows the clear button while the input has text; emptied input brings the recommendations back.
 */
class SearchInputWatcher implements TextWatcher {
    private final SearchActivity activity;

    SearchInputWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The view is looked up on every edit, so the activity's layout must contain img_clear;
        // GONE also frees the button's space.
        activity.findViewById(R.id.img_clear).setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        if (s.length() == 0) {
            activity.updateScrollVisibility();
        }
    }
}
