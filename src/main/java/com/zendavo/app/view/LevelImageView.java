/*
 * An ImageView that shows a level badge bitmap built by LevelBitmapCache in its white style.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.Utils.LevelBitmapCache;

/**
 * 自定义带等级的ImageView
 *
 */
public class LevelImageView extends ImageView{

    public LevelImageView(Context context) {
        super(context);
    }

    public LevelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置等级 ，图片会更新
     */
    public void setLevel(int level) {
        Bitmap bmp = LevelBitmapCache.getInstance().createLevelBitmap(getContext(), LevelBitmapCache.LevelStyle.white, level);
        // If the cache returns no bitmap or a recycled one, the image shown before is kept.
        if(bmp != null && !bmp.isRecycled()){
            this.setImageBitmap(bmp);
        }
    }
}
