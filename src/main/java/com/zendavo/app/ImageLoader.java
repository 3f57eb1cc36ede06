/*
 * Model registered in FLApplication that points a VLImageView's inner Fresco view at a new URL.
 * loadImage finds the SimpleDraweeView child and builds a controller that replaces the old one.
 * When a callback is given, a controller listener reports success or failure with the url that was
 * passed in.
 */
package com.zendavo.app;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;

import com.brarario.android.vl.Model;
import com.brarario.android.vl.VLImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * App model that loads a network image into a VLImageView through Fresco (which FLApplication
 * starts), optionally telling a callback how the load ended.
 */
public class ImageLoader extends Model {

    public interface ImageLoadCallback {
        void onLoadSuccess(String url);

        void onLoadFail(String url);
    }

    public void loadImage(String url, VLImageView imageView) {
        // Without a callback the controller gets no listener.
        loadImage(url, imageView, null);
    }

    public void loadImage(final String url, VLImageView imageView, final ImageLoadCallback callback) {
        SimpleDraweeView draweeView = findDraweeView(imageView);
        // A VLImageView without a drawee child is left untouched and the callback is never called.
        if (draweeView == null) {
            return;
        }
        // A null url is replaced before parsing because Uri.parse rejects null; setOldController
        // lets Fresco reuse the previous controller, and animated images start on their own.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url == null ? "" : url))
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(callback == null ? null : new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Runs once the final image is set; progressive intermediate frames go to
                        // a different listener method.
                        callback.onLoadSuccess(url);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Reports the same url that was passed in, null included.
                        callback.onLoadFail(url);
                    }
                })
                .build());
    }

    /**
     * VLImageView shows its image in a SimpleDraweeView child, whose getter is not public.
     */
    private static SimpleDraweeView findDraweeView(VLImageView imageView) {
        // Checks direct children only and returns the first match; nested drawee views are not
        // found.
        for (int i = 0; i < imageView.getChildCount(); i++) {
            View child = imageView.getChildAt(i);
            if (child instanceof SimpleDraweeView) {
                return (SimpleDraweeView) child;
            }
        }
        return null;
    }
}
