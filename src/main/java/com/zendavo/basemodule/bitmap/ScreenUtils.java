/*
 * Screen size in pixels from the context's display metrics, plus a dp conversion.
 */
package com.zendavo.basemodule.bitmap;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dipToPx(float dp, Context context) {
        // The parameters come in the reverse order of DensityUtils.dp2px, which does the rounding.
        return DensityUtils.dp2px(context, dp);
    }
}
