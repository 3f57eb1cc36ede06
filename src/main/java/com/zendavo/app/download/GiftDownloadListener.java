/*
 * Receives the outcome of one gift download request. On a fresh success it schedules the saved
 * file for unpacking. On success, a cached result or an error, it tells DownloadQueue the task is
 * finished, so the next queued gift starts.
 */
package com.zendavo.app.download;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.Logger;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseListener;

import java.io.File;

class GiftDownloadListener implements ResponseListener {
    final GiftDownloader owner;
    /**
     * The same path GiftDownloadRequest writes to, so the unpack reads exactly the downloaded
     * file.
     */
    final String savePath;
    final DownloadItem item;

    GiftDownloadListener(GiftDownloader owner, String savePath, DownloadItem item) {
        this.owner = owner;
        this.savePath = savePath;
        this.item = item;
    }

    @Override
    public void onSuccess(Object result) {
        // Calls onResponse, which unpacks, then onSuccess(File), which advances the queue.
        onResponse((File) result);
        onSuccess((File) result);
    }

    @Override
    public void onCached(Object result) {
        onSuccess((File) result);
    }

    public void onSuccess(File file) {
        Logger.logVerbose("devlog", "成功");
        DownloadQueue.getInstance().onTaskFinished(DownloadUtils.callback);
    }

    @Override
    public void onError(ApiException exception) {
        Logger.logVerbose("devlog", "失败");
        DownloadQueue.getInstance().onTaskFinished(DownloadUtils.callback);
    }

    public void onResponse(File response) {
        Logger.logVerbose("devlog", "response");
        // Unpacks only when the returned file exists, and the archive path passed on is savePath
        // rather than the response's own path.
        if (response != null && response.exists()) {
            DownloadUtils.scheduleUnpack(FLApplication.getInstance(), savePath, item.id);
        }
    }

}
