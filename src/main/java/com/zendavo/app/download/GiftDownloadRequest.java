/*
 * File download request for one gift URL. It writes to the savePath chosen by GiftDownloader,
 * ignores progress updates, and sends its result to the listener given to the superclass.
 */
package com.zendavo.app.download;

import com.zendavo.basemodule.network.ResponseListener;
import com.zendavo.basemodule.network.request.FileDownloadRequest;

import java.io.File;

class GiftDownloadRequest extends FileDownloadRequest {
    final GiftDownloader owner;
    final String savePath;

    GiftDownloadRequest(GiftDownloader owner, String url, ResponseListener listener, String savePath) {
        super(url, listener);
        this.owner = owner;
        this.savePath = savePath;
    }


    @Override
    public File getTargetFile() {
        return new File(savePath);
    }


    @Override
    public void onProgress(long current, long total, boolean done) {

    }
}
