/*
 * Receives the downloaded zip for one gift and checks that every entry resolves inside the gift's
 * folder. It then unpacks there and reports through the drawable and critical listeners it
 * carries. A missing file, a rejected entry or an unzip failure deletes the folder and goes to
 * onError. onError deletes the zip and still reports: ready if the folder holds earlier files,
 * failure otherwise. When continueQueue is set, every outcome except onCached ends by calling
 * preloadNext.
 */
package com.zendavo.app.live.gift.resource;

import com.zendavo.app.live.gift.bean.GiftBean;
import com.zendavo.basemodule.bitmap.FileUtils;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseListener;
import com.zendavo.basemodule.network.support.AsyncExecutor;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipDownloadCallback implements ResponseListener<File> {

    final GiftResourceCache cache;
    final GiftBean bean;
    final GiftResourceCache.DrawableResourceListener drawableListener;
    final GiftResourceCache.CriticalResourceListener criticalListener;
    final boolean continueQueue;
    final String zipPath;

    ZipDownloadCallback(GiftResourceCache cache, GiftBean bean,
                        GiftResourceCache.DrawableResourceListener drawableListener,
                        GiftResourceCache.CriticalResourceListener criticalListener, boolean continueQueue,
                        String zipPath) {
        this.cache = cache;
        this.bean = bean;
        this.drawableListener = drawableListener;
        this.criticalListener = criticalListener;
        this.continueQueue = continueQueue;
        this.zipPath = zipPath;
    }

    @Override
    public void onSuccess(File response) {
        verifyAndExtract(response);
    }

    @Override
    public void onCached(File response) {
        handleCached(response);
    }

    /**
     * onCached takes no action here, so only onSuccess or onError calls the listeners or advances
     * the queue.
     */
    public void handleCached(File response) {
        // -- do nothing
    }

    public void verifyAndExtract(File response) {
        // A missing or non-file response goes straight to onError.
        if (response == null || !response.exists() || !response.isFile()) {
            onError(new ApiException(""));
            return;
        }
        String baseDir = cache.getBaseDir(bean);
        // The entry check runs first, so nothing is unpacked when any entry would land outside
        // baseDir.
        if (entriesStayInside(response, baseDir) && FileUtils.unzip(response.getAbsolutePath(), baseDir)) {
            // -- 获取帧动画
            if (drawableListener != null) {
                cache.loadFrames(bean, drawableListener);
            }
            // -- 获取解压目录
            AsyncExecutor.post(new NotifyCriticalRunnable(this));
            // The zip is deleted only after a successful unpack. The unpacked folder stays as the
            // disk copy that isDownloaded checks.
            FileUtils.deleteFile(response);
            // -- 继续后续任务
            if (continueQueue) {
                cache.preloadNext();
            }
        } else {
            // Removing the folder keeps a partial unpack from counting as downloaded, so onError
            // takes the failure path.
            FileUtils.deleteFile(new File(cache.getBaseDir(bean)));
            onError(new ApiException(""));
        }
    }

    /**
     * Canonicalizes destDir and each entry's resolved path. An entry passes only if it equals
     * destDir or lies beneath it; "../x.png" resolves outside and rejects the archive. An empty
     * destDir, or any IOException such as a malformed zip, also returns false.
     */
    private static boolean entriesStayInside(File zip, String destDir) {
        if (TextUtils.isEmpty(destDir)) {
            return false;
        }
        ZipInputStream in = null;
        try {
            File dest = new File(destDir);
            String destPath = dest.getCanonicalPath();
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String path = new File(dest, entry.getName()).getCanonicalPath();
                // The appended separator stops a sibling like ".../rose2" from passing as inside
                // ".../rose".
                if (!path.equals(destPath) && !path.startsWith(destPath + File.separator)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        // The zip at zipPath is removed on every error.
        FileUtils.deleteFile(new File(zipPath));
        // Earlier unpacked files still count as ready, so a failed re-download falls back to them.
        if (cache.isDownloaded(bean)) {
            // -- path1. 目录已存在的情况下，直接调用回调
            if (drawableListener != null) {
                cache.loadFrames(bean, drawableListener);
            }
            if (criticalListener != null) {
                criticalListener.onReady(bean, cache.getCriticalDir(bean));
            }
        } else {
            // -- path2. 目录不存在下载失败的情况下，也直接调用回调
            if (drawableListener != null) {
                drawableListener.onFailure(bean);
            }
            if (criticalListener != null) {
                criticalListener.onFailure(bean);
            }
        }
        // The preload chain advances on failure too, so one bad gift does not stall the queue.
        if (continueQueue) {
            cache.preloadNext();
        }
    }

}
