/*
 * Converts between dp and px using the display density of the given context.
 */
package com.zendavo.basemodule.bitmap;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
