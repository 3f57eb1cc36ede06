/*
 * A TextWatcher on the publish description that cuts any text beyond
 * VideoPublishActivity.MAX_TITLE_LENGTH and writes the number of characters left into
 * wordCountText; only afterTextChanged does work.
 */
package com.zendavo.app.videocreate;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the description within MAX_TITLE_LENGTH and shows how many characters are left. */
class PublishTitleWatcher implements TextWatcher {
    final VideoPublishActivity activity;

    PublishTitleWatcher(VideoPublishActivity activity) {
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
        int max = VideoPublishActivity.MAX_TITLE_LENGTH;
        if (s.length() > max) {
            // Deleting changes the Editable, so afterTextChanged runs again; that second pass
            // finds the text within the limit and only refreshes the count. With a limit of 20,
            // pasting 23 characters drops the last 3 and shows 0.
            s.delete(max, s.length());
        }
        activity.wordCountText.setText(String.valueOf(max - s.length()));
    }
}
