/*
 * Background task that extracts one downloaded gift archive into the gift's folder under
 * GiftStorage. It announces success on the app event bus and then removes the downloaded archive.
 */
package com.zendavo.app.download;

import android.content.Context;
import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

import java.io.File;

final class UnpackTask extends ActivityTask {
    final String apkPath;
    final Context context;
    final String giftId;

    UnpackTask(String apkPath, Context context, String giftId) {
        this.apkPath = apkPath;
        this.context = context;
        this.giftId = giftId;
    }

    @Override
    protected void execute(boolean disposed) {
        // An empty or null path, such as the null file path CompleteReceiver passes when its query
        // finds no row, skips everything, including the cleanup.
        if (!TextUtils.isEmpty(apkPath)) {
            Checks.log("开始解压表情包", new Object[0]);

            // For gift ID 12 the target is the gift directory plus "12", the same folder
            // preloadGifts checks before downloading.
            boolean isSuccess = ZipUtils.unzipFile(new File(apkPath).getAbsolutePath(), new File(GiftStorage.getGiftDir(context) + giftId).getAbsolutePath());
            Checks.log("解压结果" + isSuccess, new Object[0]);
            if (isSuccess) {
                // 通知礼物已解压
                FLApplication.getInstance().getEventBus().dispatch(32787, giftId, null);
            } else {
                Checks.log("解压位置" + new File(GiftStorage.getGiftDir(context)
                        + giftId).getAbsolutePath(), new Object[0]);
                //解压失败，删文件
                DownloadUtils.deleteRecursively(new File(GiftStorage.getGiftDir(context) + giftId));
            }
            // Runs after success and after failure alike: the archive is deleted, and "guizugift"
            // files left in its folder are cleared.
            File apkFile = new File(apkPath);
            File parentFile = apkFile.getParentFile();
            apkFile.delete();
            DownloadUtils.deleteGuizuGiftFiles(parentFile);
        }
    }
}
