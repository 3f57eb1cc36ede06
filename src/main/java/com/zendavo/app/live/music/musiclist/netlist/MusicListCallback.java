/*
 * Handles responses to the non-search song list for NetListFragment. On success it ends the
 * refresh indicators and tags each new song with its local download state. It then either replaces
 * or extends the shared list, depending on refresh, and saves the paging cursor and the more flag.
 * It writes the fragment's package fields directly, so it needs the views that onViewCreated
 * builds.
 */
package com.zendavo.app.live.music.musiclist.netlist;

import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.bean.MusicListBean;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class MusicListCallback extends SimpleResponseListener<MusicListBean> {

    final NetListFragment fragment;
    /**
     * True when the request was sent with an empty offset, that is, the first page; the existing
     * rows are then cleared before the new ones are added.
     */
    final boolean refresh;
    MusicListCallback(NetListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(MusicListBean musicListBean) {
        // The response can arrive after the activity has started finishing; in that case no view
        // is touched.
        if (fragment.isActivityFinishing())
            return;

        if (musicListBean == null)
            return;

        fragment.listView.setHeaderRefreshFinish(true);
        fragment.listView.finishFooterLoad();

        // An empty page leaves the rows unchanged but still updates the paging fields below.
        if (musicListBean.music !=null && musicListBean.music.size()>0) {
            for (MusicBean musicBean : musicListBean.music) {
                fragment.updateDownloadState(musicBean);// 设置状态
            }

            if(refresh)
                fragment.musicList.clear();
            fragment.musicList.addAll(musicListBean.music);
            fragment.adapter.notifyDataSetChanged();
        }

        // The stored offset feeds the next onFooterLoad, and more being false makes the footer
        // show that nothing is left.
        fragment.hasMore = musicListBean.more;
        fragment.listView.finishFooterLoad();
        fragment.listView.setFooterRefreshNoMore(!musicListBean.more);
        fragment.offset = musicListBean.offset;
    }

    @Override
    public void onError(ApiException ex, int errorCode, String msg, MusicListBean musicListBean) {
        if (fragment.isActivityFinishing())
            return;

        // On error, offset and hasMore stay unchanged, so the next footer pull asks for the same
        // page again.
        fragment.listView.finishFooterLoad();
    }
}
