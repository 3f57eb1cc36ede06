/*
 * Click handler for one grid cell of UnfollowCallback. It opens the barrage view through
 * DynamicUtils with the adapter's activity, the whole video list, this cell's position, the code
 * 13 and the adapter's source.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import com.zendavo.app.main.dynamic.DynamicUtils;

class ResizeLayoutListener implements View.OnClickListener {
    final UnfollowCallback adapter;
    final int position;

    ResizeLayoutListener(UnfollowCallback adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DynamicUtils.openBarrage(adapter.activity, adapter.videos, this.position, 13, adapter.source);
    }
}
