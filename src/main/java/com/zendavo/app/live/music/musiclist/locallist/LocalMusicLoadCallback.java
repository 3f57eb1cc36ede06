/*
 * Receives the result of the cache query and replaces the fragment's list with it, marking each
 * bean with download_state 2. A null or empty result clears the list instead. The empty tip or the
 * list is then shown based on the final size. The whole update is skipped once the activity is
 * finishing.
 */
package com.zendavo.app.live.music.musiclist.locallist;

import android.view.View;

import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.live.music.bean.MusicBean;

import java.util.List;

class LocalMusicLoadCallback implements MusicCache.MusicResultCallback {
    final LocalListFragment fragment;

    LocalMusicLoadCallback(LocalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<MusicBean> musicBeen) {
        if (!fragment.isActivityFinishing()) {
            if (musicBeen != null && musicBeen.size() > 0) {
                for (MusicBean bean : musicBeen) {
                    // Every loaded bean is given the same download_state of 2 used for beans added
                    // by download events.
                    bean.download_state = 2;
                }
                fragment.musicList.clear();
                fragment.musicList.addAll(musicBeen);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.musicList.clear();
                fragment.adapter.notifyDataSetChanged();
            }

            if (fragment.musicList.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
