/*
 * Hides the soft keyboard on any touch and returns false, so the touched view still handles the
 * event. The host activity must be a SearchActivity.
 */
package com.zendavo.app.search.resultnew;

import android.view.MotionEvent;
import android.view.View;

import com.zendavo.app.search.SearchActivity;

class SearchResultTouchListener implements View.OnTouchListener {
    final SearchResultFrag frag;

    SearchResultTouchListener(SearchResultFrag frag) {
        this.frag = frag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((SearchActivity) frag.getActivity()).hideKeyboard();
        return false;
    }
}
