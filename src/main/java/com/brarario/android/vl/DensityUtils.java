/*
 * Static helpers with no shared state, grouped by topic. Sizes use the system display metrics, and
 * there are checks for thread, reflection and permissions. Text helpers cover spans, charset
 * decoding, hashing, number parsing and formatting of numbers, durations and relative times. There
 * are also JSON lookups with defaults and file and device helpers. Several methods only delegate
 * to ScreenUtils, DigestUtils, ExifHelper and AppLauncher.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zendavo.basemodule.bitmap.AppLauncher;
import com.zendavo.basemodule.bitmap.DigestUtils;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.zendavo.basemodule.bitmap.ScreenUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class DensityUtils {

    private DensityUtils() {
    }

    ////////////////////////////////////////////////////////
    //
    // 尺寸
    //
    ////////////////////////////////////////////////////////

    private static DisplayMetrics metrics() {
        // System resources, so the values are the device display's and do not depend on any app
        // context.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(rule);
        return lp;
    }

    ////////////////////////////////////////////////////////
    //
    // 线程、反射、权限
    //
    ////////////////////////////////////////////////////////

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 按类名创建实例, 失败返回null
     */
    public static Object newInstance(String className) {
        try {
            // An unknown class name is logged and gives null, the same as a failing constructor.
            return newInstance(Class.forName(className));
        } catch (ClassNotFoundException e) {
            Log.e("VLUtils", "newInstance " + className, e);
            return null;
        }
    }

    /**
     * 用无参构造创建实例, 失败返回null
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> c = clazz.getDeclaredConstructor();
            // This lets a private no-arg constructor be used. Any failure, such as no such
            // constructor or the constructor throwing, is logged and gives null.
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            Log.e("VLUtils", "newInstance " + clazz.getName(), e);
            return null;
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Every permission must be granted; an empty array gives true.
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getCoverHeight(Context context) {
        // 封面为正方形, 高度等于屏幕宽度
        return getScreenWidth(context);
    }

    public static void translateAnimation(View view, int fromX, int toX, int fromY, int toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * 列表是否已滚动到底部
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        // A null view counts as not at the bottom; at the bottom, extent plus offset reaches the
        // full range.
        return recyclerView != null
                && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    ////////////////////////////////////////////////////////
    //
    // 文字
    //
    ////////////////////////////////////////////////////////

    /**
     * 给[start, end)着色(颜色资源)
     */
    public static SpannableStringBuilder applyColorSpan(Context context, int colorRes, int start, int end,
                                                        SpannableStringBuilder builder) {
        // colorRes is a resource id that is looked up here, not a color value.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 用图片替换[start, end)
     */
    public static SpannableStringBuilder applyImageSpan(Context context, Bitmap bitmap, int start, int end,
                                                        SpannableStringBuilder builder) {
        // A null bitmap leaves the builder unchanged, so callers can chain the result anyway.
        if (bitmap != null) {
            builder.setSpan(new ImageSpan(context, bitmap), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static String bytesToString(byte[] data, String charset) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            return new String(data);
        }
    }

    /**
     * 去掉首尾空白
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * MD5, 小写十六进制
     */
    public static String hash(String text) {
        // The text must not be null, since getBytes is called on it directly.
        return DigestUtils.md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static int parseNumber(String text, int defValue) {
        try {
            // Surrounding spaces are allowed; null, empty, non-numeric or out-of-range text gives
            // defValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 按 groupSize 位分组, 例如 formatNumber(1234567, 3, ",") = "1,234,567"
     */
    public static String formatNumber(long value, int groupSize, String separator) {
        String digits = String.valueOf(Math.abs(value));
        StringBuilder sb = new StringBuilder();
        // The first group takes the leftover digits. For 1234567 in groups of 3, 7 % 3 = 1, so "1"
        // comes first, then "234" and "567".
        int first = digits.length() % groupSize;
        if (first == 0) {
            first = groupSize;
        }
        sb.append(digits, 0, Math.min(first, digits.length()));
        for (int i = first; i < digits.length(); i += groupSize) {
            sb.append(separator).append(digits, i, i + groupSize);
        }
        // The sign is handled apart from the digits, so -1234 in groups of 3 gives "-1,234".
        return (value < 0 ? "-" : "") + sb.toString();
    }

    /**
     * 秒数格式化为 HH:mm:ss
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 seconds gives 01:02:05, and hours above 99 simply take more digits.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 结束与开始时间(秒)之差, 格式 HH:mm:ss
     */
    public static String formatTimeSpan(long end, long start) {
        return formatDuration(end - start);
    }

    /**
     * 时间戳(秒)格式化为相对时间: 刚刚、N分钟前、N小时前、N天前, 超过30天为日期;
     * 小于 10^9 (2001-09-09 之前) 的值是时长(秒), 格式 HH:mm:ss
     */
    public static String formatTime(long time) {
        if (time < 1000000000L) {
            return formatDuration(time);
        }
        // Difference in seconds from now. A time in the future gives a negative difference and so
        // falls into the first branch.
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Whole units are counted down, for example a difference of 7199 s gives 119 minutes
            // and 7200 s gives 2 hours.
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400L * 30) {
            return diff / 86400 + "天前";
        }
        // The seconds are turned into milliseconds for Date; from 30 days on, only the date is
        // shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000));
    }

    public static boolean isPhoneNumber(String text) {
        // True only for exactly 11 digits that begin with 1.
        return text != null && text.matches("^1\\d{10}$");
    }

    public static boolean isChinese(String text) {
        // True only if every character, at least one, lies in the CJK range U+4E00 to U+9FA5; an
        // empty string is false.
        return text != null && text.matches("^[\\u4e00-\\u9fa5]+$");
    }

    ////////////////////////////////////////////////////////
    //
    // JSON
    //
    ////////////////////////////////////////////////////////

    public static int optInt(JSONObject json, String key, int defValue) {
        // A null object or a missing key gives defValue.
        return json == null ? defValue : json.optInt(key, defValue);
    }

    public static String optString(JSONObject json, String key, String defValue) {
        return json == null ? defValue : json.optString(key, defValue);
    }

    ////////////////////////////////////////////////////////
    //
    // 文件、设备
    //
    ////////////////////////////////////////////////////////

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 确保文件存在(含父目录), 成功返回true
     */
    public static boolean ensureFile(String path) {
        // An existing path is accepted as it is, even if it is a directory.
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked; a missing parent shows up as createNewFile failing
            // and false being returned.
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean makeDirs(String path) {
        return ExifHelper.ensureDirectory(path);
    }

    /**
     * 设备标识(ANDROID_ID)
     */
    public static String getDeviceId(Context context) {
        return AppLauncher.getDeviceId(context);
    }
}
