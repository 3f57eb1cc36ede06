/*
 * Downloads each gift's zip archive and unpacks it under the app cache directory. It serves the
 * result as an AnimationDrawable built from the frame images, or as the path of the gift's
 * critical folder. Each gift's folder is named after the zip file in its download URL, and that
 * URL also keys the in-memory map of weakly held drawables. loadDrawable reuses a live cached
 * drawable; otherwise loadQueued works from files already on disk or starts a ZipDownloadRequest,
 * whose ZipDownloadCallback unpacks and then reports. preload queues gifts and handles them one at
 * a time, each finished item calling preloadNext.
 */
package com.zendavo.app.live.gift.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.gift.GiftDimens;
import com.zendavo.app.live.gift.bean.GiftBean;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.basemodule.bitmap.BitmapUtils;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 礼物资源（帧动画、zip包）的下载、解压与缓存
 */
public class GiftResourceCache {

    /**
     * onReady arrives either directly on a cache hit or from LoadFramesTask once the frames are
     * decoded.
     */
    public interface DrawableResourceListener {

        void onReady(GiftBean gift, AnimationDrawable drawable);

        void onFailure(GiftBean gift);

    }

    /**
     * Receives the critical folder path once the files are on disk, or onFailure when the gift has
     * no URL or the download fails.
     */
    public interface CriticalResourceListener {

        void onReady(GiftBean gift, String dir);

        void onFailure(GiftBean gift);

    }

    private static GiftResourceCache sInstance = null;

    public static final GiftResourceCache getInstance() {
        if (sInstance == null) {
            synchronized (GiftResourceCache.class) {
                if (sInstance == null) {
                    sInstance = new GiftResourceCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keyed by getResourceKey, which is the download URL. Values are weak, so drawables can be
     * collected when nothing else holds them, and entries whose reference has cleared stay in the
     * map.
     */
    Map<String, WeakReference<AnimationDrawable>> frameCache = null;
    /**
     * Target bounds, a square of GiftDimens.getPanelHeight() pixels, that decodeFrame uses to pick
     * a sample size.
     */
    private ImageSize memoryCache = null;
    /**
     * Three threads run LoadFramesTask instances.
     */
    private Executor executor = null;
    /**
     * Gifts waiting to be preloaded; duplicates are kept, so a gift queued twice is checked twice.
     */
    private BlockingQueue<GiftBean> pendingQueue = null;

    private GiftResourceCache() {
        frameCache = new ConcurrentHashMap<>();
        memoryCache = new ImageSize(GiftDimens.getPanelHeight(), GiftDimens.getPanelHeight());
        executor = Executors.newFixedThreadPool(3);
        pendingQueue = new LinkedBlockingQueue<>();
    }

    String getResourceKey(GiftBean gift) {
        return getDownloadUrl(gift);
    }

    private String getDownloadUrl(GiftBean gift) {
        return gift == null ? "" : gift.getDown_url();
    }

    /**
     * Takes the text after the last slash, up to the last ".zip". Example: ".../a/rose.zip" gives
     * "rose". The last segment is expected to contain ".zip".
     */
    private String getZipName(String url) {
        String withSuffix = url.substring(url.lastIndexOf("/") + 1);
        String withoutSuffix = withSuffix.substring(0, withSuffix.lastIndexOf(".zip"));
        return withoutSuffix;
    }

    String getBaseDir(GiftBean gift) {
        String gifDir = "";
        if (!TextUtils.isEmpty(getDownloadUrl(gift))) {
            String zipName = getZipName(getDownloadUrl(gift));
            // A zip named "." or ".." yields an empty result, which loadQueued and isDownloaded
            // treat as unusable.
            if (!".".equals(zipName) && !"..".equals(zipName)) {
                gifDir = ExifHelper.getCachePath(FLApplication.getInstance()) + zipName;
                ExifHelper.ensureDirectory(gifDir);
            }
        }
        // Empty when the gift has no URL; otherwise the folder is created as a side effect.
        return gifDir;
    }

    /**
     * Frame images are read from the gif subfolder, which is created if absent.
     */
    String getGifDir(GiftBean gift) {
        String gifDir = getBaseDir(gift) + File.separator + "gif";
        ExifHelper.ensureDirectory(gifDir);
        return gifDir;
    }

    /**
     * Folder handed to critical listeners, created if absent.
     */
    final String getCriticalDir(GiftBean gift) {
        String gifDir = getBaseDir(gift) + File.separator + "critical";
        ExifHelper.ensureDirectory(gifDir);
        return gifDir;
    }

    public void loadDrawable(GiftBean gift, DrawableResourceListener listener) {
        if (gift != null && !TextUtils.isEmpty(getDownloadUrl(gift))) {
            WeakReference<AnimationDrawable> drawableWeakReference;
            // Yields null for a missing key, a null reference or a collected drawable, and any of
            // these leads to a fresh load.
            AnimationDrawable drawable = frameCache.containsKey(getResourceKey(gift)) ?
                    (drawableWeakReference = frameCache.get(getResourceKey(gift))) == null ? null :
                            (drawableWeakReference.get() == null ? null : drawableWeakReference.get()) : null;
            if (drawable != null) {
                if (listener != null) {
                    listener.onReady(gift, drawable);
                }
            } else {
                // A miss goes through load, which goes straight to loadFrames if the files are
                // already unpacked.
                load(gift, listener, null);
            }
        } else if (listener != null) {
            // A null gift, or one without a URL, fails at once on the calling thread.
            listener.onFailure(gift);
        }
    }

    public void loadCritical(GiftBean gift, CriticalResourceListener listener) {
        if (gift != null && !TextUtils.isEmpty(getDownloadUrl(gift))) {
            // Critical resources are never held in memory; each call checks the disk or downloads.
            load(gift, null, listener);
        } else if (listener != null) {
            listener.onFailure(gift);
        }
    }

    /**
     * A base folder counts as downloaded only if it exists and lists at least one entry. An empty
     * folder is deleted so the next load downloads again.
     */
    final boolean isDownloaded(GiftBean gift) {
        String baseDir = getBaseDir(gift);
        if (!TextUtils.isEmpty(baseDir)) {
            File file = new File(baseDir);
            if (file.exists() && file.isDirectory()) {
                String[] list = file.list();
                if (list == null || list.length <= 0) {
                    file.delete();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    final void loadFrames(GiftBean gift, DrawableResourceListener listener) {
        LoadFramesTask loadFramesTask = new LoadFramesTask(this, gift, listener);
        loadFramesTask.executeOnExecutor(executor);
    }

    /**
     * Sums the byte counts of non-recycled bitmaps in every drawable still referenced and converts
     * bytes to MiB. Example: 3 frames of 1,048,576 bytes give 3.0. The cast relies on frames being
     * BitmapDrawables, as LoadFramesTask builds them.
     */
    public float getCacheSizeMb() {
        float totalSize = 0;
        Iterator<Map.Entry<String, WeakReference<AnimationDrawable>>> entries = frameCache.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, WeakReference<AnimationDrawable>> entry = entries.next();
            if (entry.getValue() != null && entry.getValue().get() != null) {
                AnimationDrawable animationDrawable = entry.getValue().get();
                int numberOfFrames = animationDrawable.getNumberOfFrames();
                for (int i = 0; i < numberOfFrames; i++) {
                    BitmapDrawable frame = (BitmapDrawable) animationDrawable.getFrame(i);
                    Bitmap bitmap = frame.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        totalSize += BitmapUtils.getBitmapByteCount(bitmap);
                    }
                }
            }
        }
        return totalSize / (1024f * 1024f);
    }

    public void preload(List<GiftBean> gifts) {
        // Only one item is started here, and later items start as each one finishes. Calling
        // preload again while a chain is running starts a second chain next to it.
        pendingQueue.addAll(gifts);
        preloadNext();
    }

    final void preloadNext() {
        // poll returns null on an empty queue, which ends the chain.
        GiftBean nextGift = pendingQueue.poll();
        if (nextGift != null) {
            loadQueued(nextGift, null, null, true);
        }
    }

    public void load(GiftBean gift, DrawableResourceListener listener, CriticalResourceListener criticalListener) {
        loadQueued(gift, listener, criticalListener, false);
    }

    public void loadQueued(GiftBean gift, DrawableResourceListener listener, CriticalResourceListener criticalListener, boolean continueQueue) {
        // A gift without a URL or a usable folder is skipped, but the chain still advances.
        if (gift != null && !TextUtils.isEmpty(getDownloadUrl(gift)) && !TextUtils.isEmpty(getBaseDir(gift))) {
            if (isDownloaded(gift)) {
                // With files already on disk, frames load asynchronously while criticalListener is
                // called at once on the current thread.
                if (listener != null) {
                    loadFrames(gift, listener);
                }
                if (criticalListener != null) {
                    criticalListener.onReady(gift, getCriticalDir(gift));
                }
                if (continueQueue) {
                    preloadNext();
                }
            } else {
                // -- 下载zip
                String zipPath = getBaseDir(gift) + ".zip";
                ZipDownloadCallback callback = new ZipDownloadCallback(this, gift, listener, criticalListener, continueQueue, zipPath);
                RequestHelper.newCall(new ZipDownloadRequest(this, getDownloadUrl(gift), callback, zipPath));
            }
        } else {
            if (continueQueue) {
                preloadNext();
            }
        }
    }

    /**
     * Reads the number in the file name before the extension. Example: ".../gif/12.png" gives 12.
     * A name that is not an integer is logged and counts as 0.
     */
    private static long parseFrameIndex(String path) {
        long pos = 0;
        try {
            String frame = path.substring(path.lastIndexOf("/") + 1);
            pos = Integer.parseInt(frame.substring(0, frame.lastIndexOf(".")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }

    /**
     * Reads the image bounds first, then decodes with a sample size computed to fit memoryCache's
     * bounds, so large frames come out downscaled.
     */
    Bitmap decodeFrame(String path) {
        BitmapUtils.ImageSize size = BitmapUtils.readFileSize(path);
        ImageSize imageSize = new ImageSize(
                size.width,
                size.height
        );
        int scale = ImageSizeUtils.computeImageSampleSize(imageSize, memoryCache, ViewScaleType.FIT_INSIDE, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A raw Comparator over path strings that compares parseFrameIndex values, so "2.png" sorts
     * before "10.png", unlike a plain string sort. Each comparison parses the names again.
     */
    static class FrameOrderComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFrames((String) lhs, (String) rhs);
        }

        public int compareFrames(String lhs, String rhs) {
            return parseFrameIndex(lhs) > parseFrameIndex(rhs) ? 1 : parseFrameIndex(lhs) < parseFrameIndex(rhs) ? -1 : 0;
        }

    }

}
