/*
 * Shows the badge bitmap that LevelBitmapCache builds for the stored type and the given level.
 */
package com.zendavo.app.view.level;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.Utils.LevelBitmapCache;

/**
 * The user's level badge. Type 0 draws it for light backgrounds, type 1 for dark ones.
 */
public class UserLevelView extends ImageView {
    private int type = 0;

    public UserLevelView(Context context) {
        super(context);
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored, with no redraw; call it before setLevel, since the badge is built only when
     * setLevel runs.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        // Any type other than 1 falls back to the white style.
        LevelBitmapCache.LevelStyle style = type == 1 ? LevelBitmapCache.LevelStyle.black : LevelBitmapCache.LevelStyle.white;
        Bitmap bitmap = LevelBitmapCache.getInstance().createLevelBitmap(getContext(), style, level);
        // A null or recycled bitmap leaves the previous badge in place.
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
        }
    }
}
