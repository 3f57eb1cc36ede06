/*
 * Receives the server music list for a MusicListLayout and appends every returned song to the
 * layout's fetchedMusics. It rebuilds the layout's items only while the layout is still attached;
 * errors change nothing.
 */
package com.zendavo.app.live.music;

import com.zendavo.app.live.music.bean.MusicListBean;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class MusicListResponseHandler extends SimpleResponseListener<MusicListBean> {
    final MusicListLayout layout;

    MusicListResponseHandler(MusicListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(MusicListBean musicListBean) {
        if (musicListBean != null && musicListBean.music != null) {
            for (int i = 0; i < musicListBean.music.size(); i++) {
                layout.fetchedMusics.add(musicListBean.music.get(i));
            }
        }

        // Songs are kept even when detached, so the next attach reuses them instead of fetching
        // again.
        if (layout.attached) {
            layout.refreshItems();
        }
    }

    @Override
    public void onError(ApiException error, int code, String msg, MusicListBean data) {

    }
}
