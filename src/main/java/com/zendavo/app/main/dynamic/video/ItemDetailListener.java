/*
 * VideoListAdapter attaches this to each row. A play request ignores its arguments and opens the
 * barrage screen through DynamicUtils, passing the adapter's full list, the row position captured
 * at bind time, 3 and the page tag.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.main.dynamic.DynamicUtils;
import com.zendavo.app.videodetail.bean.VideoBean;

class ItemDetailListener implements ListItemPlayer.PlayListener {
    final VideoListAdapter adapter;
    final int position;

    ItemDetailListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPlayRequested(VideoBean video, String type) {
        DynamicUtils.openBarrage(adapter.activity, adapter.videos, this.position, 3, adapter.pageTag);
    }
}
