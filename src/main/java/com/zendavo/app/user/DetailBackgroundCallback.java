/*
 * Sets the detail page background from a loaded bitmap. It first shows the raw image, then
 * replaces it with a version clipped to a 100×100 circle and box-blurred at radius 5.
 */
package com.zendavo.app.user;

import android.graphics.Bitmap;

import com.zendavo.app.R;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLUtilsImage;

/**
 * 图片加载结果回调类，
 * 加载成功后为详情页背景图片赋值，加载失败则使用默认图片。
 */
class DetailBackgroundCallback extends ShareListener<Bitmap> {

    private final DetailBackgroundTask task;

    DetailBackgroundCallback(DetailBackgroundTask task, Object owner, int flag) {
        super(owner, flag);
        this.task = task;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // Any NullPointerException thrown while setting or processing the bitmap falls back to
            // the default user_bg image, just as a failed load does.
            try {
                // 为背景图片赋值为加载返回的结果
                task.activity.avatarBg.setImageBitmap(getData());
                // 对图片进行处理并模糊化后再次赋值
                Bitmap newBitmap = VLUtilsImage.boxBlur(VLUtilsImage.clipImageCircle(getData(), 100, 100), 5);
                // If clipping or blurring returns null, the raw bitmap set just above stays on
                // screen.
                if (newBitmap != null) {
                    task.activity.avatarBg.setImageBitmap(newBitmap);
                }
            } catch (NullPointerException e) {
                // 如果出错，使用默认图片
                task.activity.avatarBg.setImageResource(R.mipmap.user_bg);
            }
        } else {
            // 加载失败时，使用默认图片
            task.activity.avatarBg.setImageResource(R.mipmap.user_bg);
        }
    }
}
