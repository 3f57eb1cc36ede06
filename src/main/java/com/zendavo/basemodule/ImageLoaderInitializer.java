/*
 * Initialises the global Universal Image Loader once, with three loader threads at priority 3, a
 * 50 MiB LRU memory cache, a 300 MiB disk cache with MD5-named files and newest requests served
 * first.
 */
package com.zendavo.basemodule;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class ImageLoaderInitializer {

    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        config.threadPoolSize(3);
        config.threadPriority(3);
        // Keeps one decoded size per image URI in memory instead of one per requested size.
        config.denyCacheImageMultipleSizesInMemory();

        config.memoryCache(new LruMemoryCache(50 * 1024 * 1024));
        config.memoryCacheSize(50 * 1024 * 1024); // 50 MiB
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(300 * 1024 * 1024); // 300 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);//设置图片下载和显示的工作队列排序--LIFO后进先出
        ImageLoader.getInstance().init(config.build());
    }
}
