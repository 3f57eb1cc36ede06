/*
 * Holds the sub-views of one join-record cell, filled once by JoinRecordAdapter.createView and
 * read on each bind and by ToggleDetailClickListener.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class JoinRecordViewHolder {
    final JoinRecordAdapter adapter;

    TextView timeView;
    TextView joinView;
    TextView moreView;

    LinearLayout detailLayout;
    ImageView moreImage;

    JoinRecordViewHolder(JoinRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
