/*
 * DownloadQueue callback that starts the file download for each item the queue releases, with a
 * listener that later advances the queue.
 */
package com.zendavo.app.download;

import android.os.Environment;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.basemodule.network.ResponseListener;

import java.io.File;

final class GiftDownloader implements DownloadQueue.Callback {
    @Override
    public void onTaskReady(DownloadItem item) {

        // The current time in milliseconds names the file, so each start gets its own path in the
        // public download folder.
        String savePath = Environment.getExternalStoragePublicDirectory("/download/hifun_gift/").getAbsolutePath() +
                File.separator + System.currentTimeMillis();
        Logger.logVerbose("devlog", savePath);

        ResponseListener listener = new GiftDownloadListener(this, savePath, item);

        RequestHelper.newCall(new GiftDownloadRequest(this, item.url, listener, savePath));
    }
}
