/*
 * Handles the network reply for one video list page. Page data is applied in onFinish rather than
 * onSuccess: the videos are merged into the buffer, the next page key and completion flag are
 * stored, and loading is ended. A success event is then queued on AsyncExecutor. onError only ends
 * loading and reports the failure synchronously.
 */
package com.zendavo.app.main.dynamic.videolist;

import com.zendavo.app.main.dynamic.video.VideoListResponse;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.AsyncExecutor;

class VideoListResponseCallback extends SimpleResponseListener<VideoListResponse> {
    final VideoListPresenter manager;
    final String pageKey;
    final String offset;

    VideoListResponseCallback(VideoListPresenter presenter, String pageKey, String offset) {
        super();
        this.manager = presenter;
        this.pageKey = pageKey;
        this.offset = offset;
    }

    @Override  // com.zendavo.app.network.SimpleResponseListener
    public void onError(ApiException error, int code, String message, VideoListResponse response) {
        if (this.manager.listLoader != null) {
            this.manager.listLoader.finishLoading();
        }

        if (this.manager.eventListener != null) {
            this.manager.eventListener.onEvent(this.pageKey, false, null);
        }
    }

    @Override  // com.zendavo.app.network.SimpleResponseListener
    public void onFinish(VideoListResponse response) {
        if (this.manager.listLoader != null) {
            // The page is stored under offset, which holds the page value that requestPage was
            // given.
            this.manager.listLoader.addPage(this.offset, response.videos, this.manager.dataListener);
            PageBuffer<VideoBean> buffer = this.manager.listLoader;
            StringBuilder sb = new StringBuilder();
            // Converts pagelastobj to a string so it can be used as the next page key.
            buffer.setNextPageKey(sb.append(response.pagelastobj).toString());
            // hasnextpage equal to 0 marks the list complete; any other value means more pages
            // remain.
            this.manager.listLoader.setComplete(response.hasnextpage == 0);
            this.manager.listLoader.finishLoading();
        }

        AsyncExecutor.execute(new VideoListFinishNotifier(this));
    }

    @Override  // com.zendavo.app.network.SimpleResponseListener
    public void onSuccess(VideoListResponse response) {
    }
}
