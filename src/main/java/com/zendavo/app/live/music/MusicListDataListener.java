/*
 * Receives songs from MusicCache, copies at most the first ten into the layout's musicList and
 * refreshes the items; a null or empty result only refreshes the views.
 */
package com.zendavo.app.live.music;

import com.zendavo.app.live.music.bean.MusicBean;

import java.util.List;

class MusicListDataListener implements MusicCache.MusicResultCallback {
	final MusicListLayout layout;
	
	MusicListDataListener(MusicListLayout l) {
		this.layout = l;
	}
	
	@Override
    public void onResult(List<MusicBean> songs) {
        if (songs == null || songs.size() <= 0)
            layout.refreshViews();
        else {
            MusicBean song;
            layout.musicList.clear();
            for (int i = 0; i < songs.size(); i++) {
                song = songs.get(i);
                // Caps the list at ten: with 25 songs the loop adds indexes 0 to 9 and breaks at
                // index 10.
                if (layout.musicList.size() < 10) {
                    layout.musicList.add(song);
                } else
                    break;
            }
            if (layout.musicList.size() > 0) {
                layout.refreshItems();
            }
        }
    }
}
