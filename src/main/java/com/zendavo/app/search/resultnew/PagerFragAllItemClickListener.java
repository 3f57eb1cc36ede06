/*
 * Click handler for one row of the combined search result list. At click time it reads the media
 * entry at its bound position from the adapter's list and opens the screen that matches the
 * entry's type, passing the media id (live and replay entries also pass the cover URL). Entries
 * whose type is not 1, 2 or 4 do nothing.
 */
package com.zendavo.app.search.resultnew;

import android.view.View;

import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

class PagerFragAllItemClickListener implements View.OnClickListener {
    final PagerFragAllAdapter adapter;
    /**
     * Index into adapter.mediaList, fixed when the row is bound. The entry is looked up on each
     * click, so the index must still be valid then.
     */
    final int position;

    PagerFragAllItemClickListener(PagerFragAllAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // type 1: video, 2: live, 4: replay
        if (adapter.mediaList.get(position).type_id == 1) {
            VideoBean bean = new VideoBean();
            bean.setVideoId(adapter.mediaList.get(position).m_id);
            VideoBarrageActivity.start(adapter.context, bean, 9);
        } else if (adapter.mediaList.get(position).type_id == 2) {
            LiveReadyBean bean = new LiveReadyBean(null, adapter.mediaList.get(position).m_id, adapter.mediaList.get(position).cover_url);
            LiveLookerActivity.start(adapter.context, bean);
        } else if (adapter.mediaList.get(position).type_id == 4) {
            LiveReadyBean bean = new LiveReadyBean(null, adapter.mediaList.get(position).m_id, adapter.mediaList.get(position).cover_url);
            LiveReStartActivity.start(adapter.context, bean);
        }
    }
}
