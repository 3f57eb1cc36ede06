/*
 * Static pixel sizes for the gift panel, read from the application's dimension resources or
 * derived from the screen width. Every call reads the resources again, and nothing is stored.
 */
package com.zendavo.app.live.gift;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.basemodule.bitmap.DensityUtils;

public class GiftDimens {

    public static int getTotalHeight() {
        // The total is the bottom bar, plus twice the item width, plus the top padding.
        return getBottomBarHeight() + getPagePaddingTotal() + getTopPaddingHeight();
    }

    public static int getBottomBarHeight() {
        return FLApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_bottom_bar_height);
    }

    public static int getTopPaddingHeight() {
        return FLApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_top_padding_height);
    }

    public static int getPagePaddingTotal() {
        return getGiftItemWidth() * 2;
    }

    public static int getGiftItemWidth() {
        // Example: a 1080 px wide screen gives a cell of 216, so the item is 216*5/4 = 270 minus 5
        // dp in pixels.
        return getScreenCellWidth() * 5 / 4 - DensityUtils.dp2px(FLApplication.getInstance(), 5.0F);
    }

    public static int getScreenCellWidth() {
        // The screen width is split into five cells, and integer division drops any remainder.
        return FLApplication.getInstance().getResources().getDisplayMetrics().widthPixels / 5;
    }

    public static int getIndicatorHeight() {
        return FLApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_indicator_height);
    }

    public static int getIndicatorMarginTop() {
        return FLApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_indicator_margin_top);
    }

    public static int getSmallSpacing() {
        return DensityUtils.dp2px(FLApplication.getInstance(), 2.0F);
    }

    public static int getPanelHeight() {
        // With a 216 px cell, the panel is 216*2/3 = 144 px; integer math truncates.
        return getScreenCellWidth() * 2 / 3;
    }

}
