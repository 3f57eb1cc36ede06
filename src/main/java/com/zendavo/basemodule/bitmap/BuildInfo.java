/*
 * Static device checks: a model string that is never null, a low-end test, and whether animators
 * are turned off.
 */
package com.zendavo.basemodule.bitmap;

import android.animation.ValueAnimator;
import android.os.Build;

/**
 * 设备信息
 */
public class BuildInfo {

    /**
     * Empty string replaces a null Build.MODEL, so callers can use it without a null check.
     */
    public static final String model = Build.MODEL == null ? "" : Build.MODEL;

    /**
     * 低端设备：系统版本低于 5.0 或 CPU 核数不超过 2
     */
    public static boolean isLowEndDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || Runtime.getRuntime().availableProcessors() <= 2;
    }

    /**
     * 系统关闭了动画（开发者选项中的动画时长缩放为 0）
     */
    public static boolean isAnimationDisabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled();
    }
}
