/*
 * PageBuffer checker that starts a network load of the requested page key on VideoListController.
 * It returns false every time; the result arrives later through PageLoadCallback.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.pagebuffer.PageBuffer;

class LoadMoreHandler extends PageBuffer.Checker {
    final VideoListController owner;

    LoadMoreHandler(VideoListController controller) {
        this.owner = controller;
    }

    @Override
    public boolean canLoadKey(String pageKey, String requestId) {
        owner.loadVideoList(pageKey, requestId);
        return false;
    }
}
