/*
 * Sets its image to the drawable resource that LevelBitmapCache maps the level to.
 */
package com.zendavo.app.view.level;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.Utils.LevelBitmapCache;

/**
 * The small level icon (star, moon or sun in the level's step).
 */
public class UserSimpleLevelView extends ImageView {

    public UserSimpleLevelView(Context context) {
        super(context);
    }

    public UserSimpleLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        // A static resource lookup, so no cache instance or bitmap handling is involved, unlike
        // UserLevelView.
        setImageResource(LevelBitmapCache.getSimpleLevelIconRes(level));
    }
}
