/*
 * Builds a fixed-size level badge: a RelativeLayout holding an icon chosen by LevelBitmapCache for
 * the given style and level, with the level number drawn as centred text on top of it. The style
 * decides the icon width, the text colour and the text box size. The badge sizes itself with
 * LinearLayout parameters, so its parent is expected to be a LinearLayout.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.Utils.LevelBitmapCache;

public class BadgeView extends RelativeLayout {

    public BadgeView(Context context, LevelBitmapCache.LevelStyle style, int width, int height, int level) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));

        ImageView iconView = new ImageView(context);
        int resId = LevelBitmapCache.getLevelIconRes(style, level);
        // A resource id of 0 leaves the ImageView without a drawable. The view is still added, so
        // the text keeps the same place.
        if (resId != 0) iconView.setImageDrawable(getResources().getDrawable(resId));
        // The chat style makes the icon 10 px narrower than the badge, e.g. a 50 px wide badge
        // gets a 40 px icon.
        if (style == LevelBitmapCache.LevelStyle.chat)
            addView(iconView, new RelativeLayout.LayoutParams(width - 10, height));
        else
            addView(iconView, new RelativeLayout.LayoutParams(width, height));

        TextView textview = new TextView(context);
        textview.setText("" + level);
        // The white style gets grey digits; every other style gets white digits.
        textview.setTextColor(style == LevelBitmapCache.LevelStyle.white ? 0xff868585 : 0xffffffff);
        textview.setGravity(Gravity.CENTER);
RelativeLayout.LayoutParams rel;
        // The upgrade style gets 16sp text in a 102x100 px box. Every other style gets 8sp text in
        // a 50x45 px box. These sizes are fixed in pixels and do not follow width or height.
        if (style == LevelBitmapCache.LevelStyle.level_upgrade) {
            textview.setTextSize(16);
            rel = new RelativeLayout.LayoutParams(102, 100);
        }
        else  {
            textview.setTextSize(8);
            rel = new RelativeLayout.LayoutParams(50, 45);
        }
        addView(textview, rel);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

}
