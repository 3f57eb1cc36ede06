package com.brarario.android.vl;

import android.graphics.Bitmap;

/**
 * 图片加载器
 */
public abstract class ImageLoader {

    /**
     * 显示图片
     */
    public abstract void display(String srcUri, VLImageView imageview);

    /**
     * 按指定尺寸显示图片
     */
    public abstract void displayResized(String srcUri, int width, int height, VLImageView imageview);

    /**
     * 将图片解码为bitmap
     */
    public abstract void fetchBitmap(String path, VLImageView imageView, BitmapCallback<Bitmap> callback);
}
