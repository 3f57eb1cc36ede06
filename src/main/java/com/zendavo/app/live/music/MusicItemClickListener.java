/*
 * Handles a tap on a song row. A song in state 1 plays at once if it is already cached; otherwise
 * it is queued for download and its row moves to state 2 at 0%.
 */
package com.zendavo.app.live.music;

import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.live.music.download.MusicDownloader;

class MusicItemClickListener implements View.OnClickListener {
	final MusicListLayout layout;
	final MusicListLayout.ItemHolder holder;
	
	MusicItemClickListener(MusicListLayout l, MusicListLayout.ItemHolder h) {
		this.layout = l;
		holder = h;
	}
	
	@Override
    public void onClick(View v) {
        // The row position comes from the view's tag, so the tag must hold an Integer; positions
        // past the item list are ignored.
        int position = (Integer) v.getTag();
        if (position < layout.items.size()) {
            if (layout.items.get(position).state == 1) {
                if (MusicCache.getInstance().containsMusicId(layout.items.get(position).music.mid)) {
                    MusicPlaylist.getInstance().play(layout.items.get(position).music);
                    layout.refreshViews();
                } else {
                    // enqueue returns false when the downloader already has its maximum of running
                    // downloads; the user then gets a toast and the row stays as it was.
                    if (!MusicDownloader.getInstance().enqueue(layout.items.get(position).music)) {
                        ToastUtils.showToast(FLApplication.getInstance(), "下载歌曲任务超过5首");
                    } else {
                        layout.items.get(position).state = 2;
                        layout.updateItemState(holder, position);
                        holder.percentText.setText("0%");
                    }
                }
            } else if (layout.items.get(position).state == 3) {
            }
        }
    }
}
