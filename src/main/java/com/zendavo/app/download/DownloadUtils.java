/*
 * Static helpers for the gift download pipeline. preloadGifts queues a download for each gift
 * whose unpacked folder is missing, and enqueueGift feeds the shared DownloadQueue with the
 * GiftDownloader callback. The two lookups map a download ID back to a gift through stored
 * preferences, and scheduleUnpack hands an archive to a background UnpackTask. The delete helpers
 * clear unpacked folders and leftover downloaded files.
 */
package com.zendavo.app.download;

import android.content.Context;

import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.room.GiftManager;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.PrefsProvider;

import java.io.File;
import java.util.List;

public class DownloadUtils {

    private static final String TAG = "DownloadUtils";

    /**
     * Shared by enqueueGift and GiftDownloadListener, so every dispatch and every onTaskFinished
     * call starts the next item through the same GiftDownloader.
     */
    static DownloadQueue.Callback callback = new GiftDownloader();

    public static void preloadGifts(Context context) {
        List<LiveGiftInfoBean> giftList = GiftManager.getInstance().getGiftList();
        for (LiveGiftInfoBean giftInfoBean : giftList) {
            // The presence test uses the path built from the gift directory plus the gift ID, the
            // same folder UnpackTask extracts into.
            if (!DensityUtils.exists(GiftStorage.getGiftDir(context) + giftInfoBean.getId())) {
                Checks.log("表情不存在：" + DensityUtils.exists(GiftStorage.getGiftDir(context) + giftInfoBean.getId()),
                        new Object[0]);
                downloadGift(context, giftInfoBean.getDown_url(), giftInfoBean.getId());
            } else {
                Checks.log("表情已存在：" + DensityUtils.exists(GiftStorage.getGiftDir(context) + giftInfoBean.getId()),
                        new Object[0]);
            }
        }
    }

    /**
     * Counts files directly under path whose names end in ".png", printing each name it finds; the
     * suffix test is case-sensitive.
     */
    private int countPngFiles(String path) {
        int number = 0;
        File file = new File(path);
        File[] array = file.listFiles();
        for (int i = 0; i < array.length; i++) {
            String name = array[i].getName();
            if (array[i].isDirectory()) {
                String s = array[i].toString();
                String s1 = s.toLowerCase();
                System.out.println(s1);
                countPngFiles(s1 + "/");
            } else if (array[i].isFile() & name.endsWith(".png")) {
                System.out.println("FileName===" + array[i].getName());
                number++;
            }
        }
        return number;
    }

    /**
     * Returns the first gift whose ID is a preference key holding this download ID, or null when
     * none matches. Gifts with no saved value read as -1 and so never match a real download ID.
     */
    public static LiveGiftInfoBean findGiftById(Context context, long downloadId) {

        List<LiveGiftInfoBean> list = GiftManager.getInstance().getGiftList();
        for (LiveGiftInfoBean gift : list) {
            long aLong = PrefsProvider.getLong(context, gift.getId(), (long) -1);
            Checks.log("下载IDid:" + downloadId + "SP中GIFTID:" + aLong + "遍历中的gift:" + gift.getId(), new Object[0]);
            if (aLong == downloadId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * The reverse mapping of findGiftById: it reads the preference keyed by the download ID and
     * returns the gift whose ID equals the stored value, or null when none matches.
     */
    public static LiveGiftInfoBean findGiftByStoredId(Context context, String  downloadId) {

        List<LiveGiftInfoBean> list = GiftManager.getInstance().getGiftList();
        for (LiveGiftInfoBean gift : list) {
            String aLong = PrefsProvider.getString(context, downloadId, "");
            Checks.log("111111下载IDid:" + downloadId + "SP中GIFTID:" + aLong + "遍历中的gift:" + gift.getId(), new Object[0]);
            if (aLong.equals(gift.getId())) {
                return gift;
            }
        }
        return null;
    }

    /**
     * 提交一个异步的解压任务
     */
    public synchronized static void scheduleUnpack(final Context context, final String apkPath, final String giftId) {
        try {
            // The extraction itself runs inside UnpackTask. A failure to post the task is printed
            // and logged rather than thrown to the caller.
            Dispatcher.instance.post(0, 2, new UnpackTask(apkPath, context, giftId));
        } catch (Exception e) {
            e.printStackTrace();
            Checks.log(e.getMessage(), new Object[0]);
        }
    }

    /**
     * 下载礼物
     *
     * @param context Context
     * @param uri     下载礼物的uri
     * @param giftId  礼物ID
     */
    public static void downloadGift(final Context context, final String uri, String giftId) {
        // Only queues the item; whether the download starts now depends on DownloadQueue's busy
        // flag.
        enqueueGift(context, uri, giftId);
    }

    public static void enqueueGift(final Context context, String uri, String id) {
        DownloadItem item = new DownloadItem(uri, id);
        DownloadQueue.getInstance().enqueue(item, callback);
    }

    /**
     * Deletes everything inside fileOrDirectory, depth first so each folder is empty before its
     * own delete, but leaves fileOrDirectory itself in place. For a plain file, listFiles returns
     * null and nothing happens.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                    try {
                        Checks.log("删除的文件夹路径：" + child.getAbsolutePath(), new Object[0]);
                        Checks.log("删除的文件夹名称：" + child.getName(), new Object[0]);
                        child.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (child.exists()) {
                        deleteRecursively(child);
                        try {
                            child.delete();
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes only the plain files directly inside fileOrDirectory whose names contain "gift".
     * Subfolders are left alone and every exception is swallowed.
     */
    private static void deleteGiftFiles(File fileOrDirectory) {
        try {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (!child.isDirectory()) {
                        if (child.exists() && child.getName().contains("gift")) {
                            deleteGiftFiles(child);
                            try {
                                child.delete();
                            } catch (Exception ignore) {
                            }
                        }
                    }

                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Same scan as deleteGiftFiles, but it matches only file names containing "guizugift".
     * UnpackTask calls it on the archive's folder after each unpack.
     */
    static void deleteGuizuGiftFiles(File fileOrDirectory) {
        try {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (!child.isDirectory()) {
                        if (child.exists() && child.getName().contains("guizugift")) {
                            deleteGiftFiles(child);
                            try {
                                child.delete();
                            } catch (Exception ignore) {
                            }
                        }
                    }

                }
            }
        } catch (Exception ignore) {
        }
    }
}
