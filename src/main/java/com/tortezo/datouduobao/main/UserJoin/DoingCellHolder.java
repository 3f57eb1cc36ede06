/*
 * Groups the widgets of one doing-list cell with the adapter that created the holder; every widget
 * field stays null until code outside this class assigns it.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.main.view.DBProgress;

class DoingCellHolder {
  final DBUserBuyListDoingAdapter adapter;
  DTImageView imageView;
  TextView nameView;
  TextView groupTimeView;
  TextView joinTimeView;
  DBProgress progressBar;
  TextView buyButton;

  DoingCellHolder(DBUserBuyListDoingAdapter adapter) { this.adapter = adapter; }
  TextView lookMoreView;
  TextView myLuckyView;
  TextView luckUserView;
}
