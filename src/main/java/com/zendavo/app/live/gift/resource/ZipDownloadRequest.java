/*
 * A file download request that writes the gift zip to the fixed path chosen by GiftResourceCache.
 * ZipDownloadCallback can then delete the zip at that same path. Progress updates are ignored.
 */
package com.zendavo.app.live.gift.resource;

import com.zendavo.basemodule.network.ResponseListener;
import com.zendavo.basemodule.network.request.FileDownloadRequest;

import java.io.File;

class ZipDownloadRequest extends FileDownloadRequest {

    final GiftResourceCache cache;
    final String targetPath;

    ZipDownloadRequest(GiftResourceCache cache, String url, ResponseListener<File> listener, String targetPath) {
        super(url, listener);
        this.cache = cache;
        this.targetPath = targetPath;
    }

    @Override
    public File getTargetFile() {
        // Each call builds a new File from the same targetPath, so the download lands where the
        // callback expects it.
        return new File(targetPath);
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        // -- do nothing
    }

}
