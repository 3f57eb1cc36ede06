/*
 * Image loading callback that fills the profile header background. On failure it falls back to the
 * bundled user_bg image. On success it first shows the full image, then scales it to 100 by 100
 * and passes it through VLUtilsImage.boxBlur. The blurred result replaces the image only when it
 * is not null. Nothing runs once the activity is finishing.
 */
package com.zendavo.app.module.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brarario.android.vl.VLUtilsImage;
import com.zendavo.basemodule.bitmap.BitmapUtils;

class HeaderImageLoadListener implements ImageLoadingListener {
    final ProfileHeaderView headerView;

    HeaderImageLoadListener(ProfileHeaderView view) {
        headerView = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        if (!ActivityUtils.isActivityFinishing(headerView.getContext())) {
            headerView.backgroundImage.setImageResource(R.mipmap.user_bg);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        if (!ActivityUtils.isActivityFinishing(headerView.getContext())) {
            try {
                // The unblurred image is shown first, so the header stays filled if scaling or
                // blurring returns null.
                headerView.backgroundImage.setImageBitmap(loadedImage);
                loadedImage = BitmapUtils.scaleBitmap(loadedImage, 100, 100);
                loadedImage = VLUtilsImage.boxBlur(loadedImage, 5);
                if (loadedImage != null) {
                    headerView.backgroundImage.setImageBitmap(loadedImage);
                }
            } catch (Throwable th) {
                // When scaling or blurring throws, the default background replaces whatever image
                // was set above.
                th.printStackTrace();
                headerView.backgroundImage.setImageResource(R.mipmap.user_bg);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
