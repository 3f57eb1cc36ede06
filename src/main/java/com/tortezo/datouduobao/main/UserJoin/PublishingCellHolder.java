/*
 * Keeps the widgets of one publishing-list cell and its adapter. PublishingCellAdapter fills these
 * fields in createView and reads them back via the view tag.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;

class PublishingCellHolder {
    DTImageView imageView;
    TextView nameView;
    TextView groupTimeView;
    TextView joinTimeView;
    TextView buyButton;
    TextView lookMoreView;

    final PublishingCellAdapter adapter;

    PublishingCellHolder(PublishingCellAdapter adapter) {
        this.adapter = adapter;
    }
}
