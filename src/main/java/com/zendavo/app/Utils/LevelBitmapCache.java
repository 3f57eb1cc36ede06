/*
 * Builds and caches user level badge bitmaps and maps levels to drawable resources.
 * createLevelBitmap renders a BadgeView off screen and keeps the result keyed by style and level;
 * getLevelBitmap and getResourceBitmap decode resource images once and keep them keyed by resource
 * id. Both caches belong to the single instance from getInstance, and nothing here clears them.
 */
package com.zendavo.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.view.BadgeView;
import com.brarario.android.vl.Checks;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LevelBitmapCache {

    /**
     * A style picks the badge size in createLevelBitmap and the icon set in getLevelIconRes; black
     * and chat share one icon set.
     */
    public enum LevelStyle {
        white,                      //白色底
        black,                      //黑色底
        chat,                       //聊天
        level_upgrade,              //用户等级升级
    }

    /**
     * Keyed by style name followed by level, such as "chat7", so each style and level pair is
     * rendered only once.
     */
    private Map<String, Bitmap> levelBitmaps = new HashMap<>();
    private Map<Integer, Bitmap> resourceBitmaps = new HashMap<>();

    /**
     * Created on the first call; every caller then shares this instance and its two caches.
     */
    public static LevelBitmapCache getInstance() {
        if (instance == null) {
            instance = new LevelBitmapCache();
        }
        return instance;
    }

    /**
     * Returns null for a null context, otherwise the cached bitmap or a new render. The BadgeView
     * gets 110 and 50 for chat, 204 and 102 for level_upgrade, and 90 and 45 for white or black.
     */
    public Bitmap createLevelBitmap(Context context, LevelStyle style, int lv) {
        if (context ==  null)
            return null;
        if (levelBitmaps.containsKey(style.name() + lv))
            return levelBitmaps.get(style.name() + lv);

        Checks.log("开始------" + new Date().getTime());
        BadgeView badgeView;

        if (style == LevelStyle.chat) {
            badgeView = new BadgeView(context, style, 110, 50, lv);
        } else if (style == LevelStyle.level_upgrade) {
            badgeView = new BadgeView(context, style, 204, 102, lv);
        } else {
            badgeView = new BadgeView(context, style, 90, 45, lv);
        }
        // UNSPECIFIED specs let the badge take its own measured size, since it is not attached to
        // any window here.
        badgeView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        badgeView.layout(0, 0, badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight());
        // After the parent layout, the second child is placed again, starting at x 102 for
        // level_upgrade or 44 otherwise and running to the measured width.
        if (style == LevelStyle.level_upgrade) {
            badgeView.getChildAt(1).layout(102, 0, badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight());
        } else {
            badgeView.getChildAt(1).layout(44, 0, badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight());
        }
        badgeView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(badgeView.getDrawingCache());
        lastBitmap = bitmap;
        levelBitmaps.put(style.name() + lv, lastBitmap);
        Checks.log("结束------" + new Date().getTime());
        return lastBitmap;
    }

    /**
     * Nine tiers in steps of five levels: star up to 15, moon up to 30, sun beyond, each cycling
     * green, blue, yellow. Example: level 12 with white gives level_star_yellow (above 10, not
     * above 15). Level 0 or below falls in the first tier, anything above 40 in the last, and a
     * null style returns 0 because no branch matches.
     */
    public static int getLevelIconRes(LevelStyle style, int level) {
        int res = 0;

        if (style == LevelStyle.white) {
            res = (level <= 5) ? R.mipmap.level_star_green
                    : (level <= 10) ? R.mipmap.level_star_blue
                    : (level <= 15) ? R.mipmap.level_star_yellow
                    : (level <= 20) ? R.mipmap.level_moon_green
                    : (level <= 25) ? R.mipmap.level_moon_blue
                    : (level <= 30) ? R.mipmap.level_moon_yellow
                    : (level <= 35) ? R.mipmap.level_sun_green
                    : (level <= 40) ? R.mipmap.level_sun_blue
                    : R.mipmap.level_sun_yellow;
        } else if (style == LevelStyle.black || style == LevelStyle.chat) {
            res = (level <= 5) ? R.mipmap.level_star_green_black
                    : (level <= 10) ? R.mipmap.level_star_blue_black
                    : (level <= 15) ? R.mipmap.level_star_yellow_black
                    : (level <= 20) ? R.mipmap.level_moon_green_black
                    : (level <= 25) ? R.mipmap.level_moon_blue_black
                    : (level <= 30) ? R.mipmap.level_moon_yellow_black
                    : (level <= 35) ? R.mipmap.level_sun_green_black
                    : (level <= 40) ? R.mipmap.level_sun_blue_black
                    : R.mipmap.level_sun_yellow_black;
        } else if (style == LevelStyle.level_upgrade) {
            res = (level <= 5) ? R.mipmap.level_star_green_upgrade
                    : (level <= 10) ? R.mipmap.level_star_blue_upgrade
                    : (level <= 15) ? R.mipmap.level_star_yellow_upgrade
                    : (level <= 20) ? R.mipmap.level_moon_green_upgrade
                    : (level <= 25) ? R.mipmap.level_moon_blue_upgrade
                    : (level <= 30) ? R.mipmap.level_moon_yellow_upgrade
                    : (level <= 35) ? R.mipmap.level_sun_green_upgrade
                    : (level <= 40) ? R.mipmap.level_sun_blue_upgrade
                    : R.mipmap.level_sun_yellow_upgrade;
        }

        return res;
    }

    /**
     * Each resource id is decoded once; a decode that returns null is stored too, so later calls
     * return that null without decoding again.
     */
    public Bitmap getResourceBitmap(Context context, int resource) {
        if (context == null)
            return null;

        if (resourceBitmaps.containsKey(resource))
            return resourceBitmaps.get(resource);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        resourceBitmaps.put(resource, bitmap);
        return bitmap;
    }

    /**
     * Uses the simple icon set and caches by resource id rather than by level, so levels 6 to 10
     * share one bitmap.
     */
    public Bitmap getLevelBitmap(Context context, int lv) {
        if (context == null)
            return null;
        return getResourceBitmap(context, getSimpleLevelIconRes(lv));
    }

    /**
     * Same thresholds as getLevelIconRes but with no style; every level from 41 up maps to the
     * last tier.
     */
    public static int getSimpleLevelIconRes(int level) {
        return (level <= 5) ? R.mipmap.r_andriod_level_simple_star_green
                : (level <= 10) ? R.mipmap.r_andriod_level_simple_star_blue
                : (level <= 15) ? R.mipmap.r_andriod_level_simple_star_yellow
                : (level <= 20) ? R.mipmap.r_andriod_level_simple_moon_green
                : (level <= 25) ? R.mipmap.r_andriod_level_simple_moon_blue
                : (level <= 30) ? R.mipmap.r_andriod_level_simple_moon_yellow
                : (level <= 35) ? R.mipmap.r_andriod_level_simple_sun_green
                : (level <= 40) ? R.mipmap.r_andriod_level_simple_sun_blue
                : R.mipmap.r_andriod_level_simple_sun_yellow;
    }

    private static LevelBitmapCache instance;
    /**
     * Holds the badge rendered most recently; only createLevelBitmap writes it.
     */
    private static Bitmap lastBitmap;
}
