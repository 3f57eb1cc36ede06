/*
 * Keeps the widgets of one published-list cell together with its adapter. PublishedCellAdapter
 * fills these fields in createView and reads them back through the view tag in bindView.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;

class PublishedCellHolder {
    final PublishedCellAdapter adapter;
    DTImageView imageView;
    TextView nameView;
    TextView groupTimeView;
    TextView joinTimeView;
    TextView luckUserView;
    TextView buyButton;
    TextView lookMoreView;
    ImageView myLuckyIcon;

    PublishedCellHolder(PublishedCellAdapter publishedCellAdapter) {
        this.adapter = publishedCellAdapter;

    }
}
