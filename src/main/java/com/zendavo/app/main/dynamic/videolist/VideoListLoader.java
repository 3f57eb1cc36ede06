/*
 * Checker given to the presenter's PageBuffer. When asked whether a page may load, it starts the
 * network request for that page and returns false.
 */
package com.zendavo.app.main.dynamic.videolist;

import com.zendavo.app.pagebuffer.PageBuffer;

class VideoListLoader extends PageBuffer.Checker {
    final VideoListPresenter manager;

    VideoListLoader(VideoListPresenter presenter) {
        super();
        this.manager = presenter;
    }

    @Override  // com.zendavo.app.pagebuffer.PageBuffer$Checker
    public boolean canLoadKey(String pageKey, String offset) {
        this.manager.requestPage(pageKey, offset);
        return false;
    }
}
