/*
 * Handles the system's download-complete broadcast by querying DownloadManager for the finished
 * download's local file path. It then routes that path one of two ways: to the "splashpath"
 * preference when the download ID matches the stored splash download, or to
 * DownloadUtils.scheduleUnpack when a stored preference maps the download ID to a known gift. Any
 * exception raised during the lookup or routing is caught and printed, so it never leaves
 * onReceive.
 */
package com.zendavo.app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.PrefsProvider;

/**
 * 下载完成的广播接收器：闪屏视频记录文件路径，礼物包则提交解压。
 */
public class CompleteReceiver extends BroadcastReceiver {

    private static final String TAG = "CompleteReceiver";

    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A broadcast without the extra yields 0, and the query below then filters on that
                // value.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);//筛选下载任务，传入任务ID，可变参数
                Cursor c = downloadManager.query(query);
                c.getColumnCount();
                String filepath = null;
                // Only the first row is read. If the query returns no row, filepath stays null and
                // is still passed on below.
                if (c.moveToNext()) {
                    filepath = c.getString(c.getColumnIndex("local_filename"));
                }
                c.close();
                Checks.log("下载的礼物与ID" + downloadId,
                        new Object[0]);
                //if splash
                if (PrefsProvider.getLong(context, "splash", -1L) == downloadId) {
                    // Reached only when the ID saved under "splash" equals this download. The
                    // default of -1 keeps other downloads out of this branch.
                    Checks.log("视频下载成功:" + filepath);
                    PrefsProvider.putString(context, "splashpath", filepath);
                } else {//解压到位置
                    DownloadUtils.findGiftById(context, downloadId);
                    // The preference key is the download ID turned into a string, and its stored
                    // value is the gift ID.
                    LiveGiftInfoBean giftByStoredId = DownloadUtils.findGiftByStoredId(context, String.valueOf(downloadId));
                    if (giftByStoredId != null) {
                        Checks.log("当前下载完成的礼物ID是:" + giftByStoredId.getId(), new Object[0]);
                        String filepath1 = filepath;
                        DownloadUtils.scheduleUnpack(context, filepath1, giftByStoredId.getId());
                    } else {
                        Checks.log("当前下载完成的不是礼物" + downloadId, new Object[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
