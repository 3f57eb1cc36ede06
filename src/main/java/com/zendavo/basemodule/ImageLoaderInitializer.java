package com.zendavo.basemodule;

import android.content.Context;

import com.nostra13.universalimageloader.a.b.a.f;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class ImageLoaderInitializer {

    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        config.b(3);
        config.a(3);
        config.a();

        config.a(new f(50 * 1024 * 1024));
        config.c(50 * 1024 * 1024); // 50 MiB
        config.b(new com.nostra13.universalimageloader.a.a.b.c_2());
        config.f(300 * 1024 * 1024); // 300 MiB
        config.a(QueueProcessingType.LIFO);//设置图片下载和显示的工作队列排序--LIFO后进先出
        ImageLoader.getInstance().init(config.c());
    }
}
