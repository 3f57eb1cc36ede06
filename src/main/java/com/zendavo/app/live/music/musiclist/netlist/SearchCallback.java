/*
 * Handles search responses in the same way as MusicListCallback, and also controls the no-result
 * text, which is shown only when a response brings no songs and the list is empty. The paging
 * fields are updated only when songs come back.
 */
package com.zendavo.app.live.music.musiclist.netlist;

import android.view.View;

import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.bean.MusicListBean;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

/**
 * 搜索结果
 */

class SearchCallback extends SimpleResponseListener<MusicListBean> {
    final NetListFragment fragment;
    final boolean refresh;

    SearchCallback(NetListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(MusicListBean musicListBean) {
        if (fragment.isActivityFinishing())
            return;

        fragment.listView.setHeaderRefreshFinish(true);
        fragment.listView.finishFooterLoad();

        // A null body, a null song list and an empty song list all take the else branch.
        if (musicListBean != null && musicListBean.music != null && musicListBean.music.size() != 0) {
            fragment.noResultView.setVisibility(View.GONE);

            for (MusicBean musicBean : musicListBean.music) {
                fragment.updateDownloadState(musicBean);// 设置状态
            }

            if(refresh)
                fragment.musicList.clear();
            fragment.musicList.addAll(musicListBean.music);
            fragment.adapter.notifyDataSetChanged();

            // Saved here so that a footer pull while a keyword is set continues the search from
            // this offset.
            fragment.hasMore = musicListBean.more;
            fragment.listView.finishFooterLoad();
            fragment.listView.setFooterRefreshNoMore(!musicListBean.more);
            fragment.offset = musicListBean.offset;
        } else {
            // When a later page comes back empty, the existing rows are kept and the text stays
            // hidden; hasMore and offset are left as they were.
            if (fragment.musicList.size() == 0) {
                fragment.noResultView.setVisibility(View.VISIBLE);
            } else
                fragment.noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ApiException ex, int errorCode, String msg, MusicListBean musicListBean) {
        if (fragment.isActivityFinishing())
            return;

        // On error, the rows, offset and hasMore stay unchanged.
        fragment.listView.setHeaderRefreshFinish(false);
        fragment.listView.finishFooterLoad();
    }
}
