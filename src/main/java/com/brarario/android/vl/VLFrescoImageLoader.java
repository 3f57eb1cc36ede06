/*
 * Sets up Fresco and uses it to load images into the SimpleDraweeView inside a VLImageView, or to
 * decode them to a Bitmap. The constructor gets the config from buildConfig, which runs the cache,
 * listener and downsampling helpers only while config is null, and only then initializes Fresco,
 * so the pipeline is ready before any load call. display and displayResized build an ImageRequest
 * and set a new controller on the drawee. fetchBitmap instead subscribes to a decoded image and
 * reports through a callback.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashSet;
import java.util.Set;

/**
 * Fresco 加载图片
 */

public class VLFrescoImageLoader extends ImageLoader {

    /**
     * 获取应用程序最大可用内存
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    /**
     * 设置图片缓存大小为程序最大可用内存的1/10
     */
    public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 10;

    /**
     * config stays null until the constructor's buildConfig call fills it, and pipeline is read
     * from Fresco after initialization.
     */
    Context context;
    ImagePipelineConfig config;
    ImagePipeline pipeline;

    public VLFrescoImageLoader(Context context) {
        this.context = context;
        config = buildConfig(context);
        // Must run after buildConfig, because Fresco takes its cache and listener settings from
        // the config passed here.
        Fresco.initialize(context,config);
        pipeline = Fresco.getImagePipeline();
    }

    public ImagePipelineConfig buildConfig(Context context) {
        // Builds only once; a later call returns the same config, so the helpers below are not run
        // again.
        if (config == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            configureCaches(builder, context);
            addRequestListeners(builder);
            enableDownsampling(builder);
            config = builder.build();
        }
        return config;
    }

    private void addRequestListeners(ImagePipelineConfig.Builder builder) {
        Set<RequestListener> requestListeners = new HashSet<>();
        // Gives Fresco a listener for the events of every request made through the pipeline.
        requestListeners.add(new RequestLoggingListener());
        builder.setRequestListeners(requestListeners);
    }

    private void enableDownsampling(ImagePipelineConfig.Builder builder) {
        // Lets Fresco decode at a reduced size when a request carries ResizeOptions, which
        // buildRequest and displayResized set for local URIs.
        builder.setDownsampleEnabled(true);
    }

    private void configureCaches(ImagePipelineConfig.Builder builder, Context context) {
        // Caps the decoded-bitmap cache and its eviction queue at one tenth of the heap limit each
        // (for a 256 MB heap, 268435456 / 10 = 26843545 bytes), while entry counts and
        // single-entry size are left unbounded.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MEMORY_CACHE_SIZE,                      // Max total size of elements in the cache
                Integer.MAX_VALUE,                      // Max entries in the cache
                MEMORY_CACHE_SIZE,                      // Max total size of elements in eviction queue
                Integer.MAX_VALUE,                      // Max length of eviction queue
                Integer.MAX_VALUE);                     // Max cache entry size

        // The disk cache lives in the app's cache directory under "imagecache" and holds at most
        // 200 MB.
        builder
                .setBitmapMemoryCacheParamsSupplier(      // Sets override for bitmap memory cache params supplier
                        new BitmapCacheParamsSupplier(this, bitmapCacheParams))
                .setMainDiskCacheConfig(                  // Sets main disk cache config
                        DiskCacheConfig.newBuilder(context)
                                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                                .setBaseDirectoryName("imagecache")
                                .setMaxCacheSize(200 * ByteConstants.MB)
                                .build());
    }

    @Override
    public void display(String srcUri, VLImageView imageview) {
        SimpleDraweeView simpleDraweeView = imageview.getSimpleDraweeView();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(buildRequest(srcUri, imageview))
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true)  // 重要!!! Gif自动播放
                .build();
        simpleDraweeView.setController(mDraweeController);
    }

    @Override
    public void displayResized(String srcUri, int width, int height, VLImageView imageview) {
        long startTime = System.currentTimeMillis();
        SimpleDraweeView simpleDraweeView = imageview.getSimpleDraweeView();
        Uri uri = Uri.parse(srcUri);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Network URIs are rendered progressively and width and height are ignored; only local
        // URIs get the requested size, e.g. 300 by 200 becomes ResizeOptions(300, 200).
        if (UriUtil.isNetworkUri(uri)) {
            builder.setProgressiveRenderingEnabled(true);
        } else {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        builder.setAutoRotateEnabled(true);

        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true)  // 重要!!! Gif自动播放
                .build();
        simpleDraweeView.setController(mDraweeController);

        // The logged value is the milliseconds spent building and setting the controller, not the
        // time to load the image.
        Checks.log("displayVLImageView " + (System.currentTimeMillis() - startTime));
    }

    /**
     * 将图片解码为bitmap
     */
    @Override
    public void fetchBitmap(String path, VLImageView imageView, final BitmapCallback<Bitmap> callback) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(path))
                .setAutoRotateEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, imageView);
        // CallerThreadExecutor runs the callback on whichever thread delivers the result.
        // BaseBitmapDataSubscriber releases the image after onNewResultImpl returns, so a caller
        // that keeps the bitmap longer should copy it.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onFail();
            }
        }, CallerThreadExecutor.getInstance());
    }

    private ImageRequest buildRequest(String srcUri, VLImageView imageview) {
        SimpleDraweeView simpleDraweeView = imageview.getSimpleDraweeView();
        Uri uri = Uri.parse(srcUri);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (UriUtil.isNetworkUri(uri)) {
            builder.setProgressiveRenderingEnabled(true);
        } else {
            // Only explicit positive sizes cause a resize: 300 by 200 gives ResizeOptions(300,
            // 200), while MATCH_PARENT (-1) or WRAP_CONTENT (-2) in either dimension skips it. The
            // view is expected to have layout params by this point.
            if (imageview.getLayoutParams().width > 0 && imageview.getLayoutParams().height > 0)
                builder.setResizeOptions(new ResizeOptions(imageview.getLayoutParams().width, imageview.getLayoutParams().height));
        }
        builder.setAutoRotateEnabled(true);
        return builder.build();
    }
}
