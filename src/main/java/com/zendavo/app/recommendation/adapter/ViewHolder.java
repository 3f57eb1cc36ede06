/*
 * Holds a grid cell's child views, which getView finds once and keeps as the cell's tag. The
 * follow callbacks change its overlay directly.
 */
package com.zendavo.app.recommendation.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.view.RectVAvatorView;

class ViewHolder {
    RectVAvatorView avatar;
    FrameLayout avatarFrame;
    TextView nickname;
    ImageView level;
    ImageView followHeart;
    RelativeLayout followOverlay;

    ViewHolder() {
    }
}
