/*
 * Formats and parses times with SimpleDateFormat in the default locale and time zone.
 */
package com.zendavo.basemodule.bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 按格式输出毫秒时间，如 formatTime(0, "yyyy.MM.dd")
     */
    public static String formatTime(long millis, String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 把时间字符串转成秒级时间戳：数字按秒（13 位按毫秒）处理，否则按 yyyy-MM-dd HH:mm:ss 解析；无法解析时返回 0
     */
    public static long toTimestamp(String time) {
        if (time == null) {
            return 0;
        }
        time = time.trim();
        try {
            long value = Long.parseLong(time);
            // Anything above ten digits counts as milliseconds: 12345678901 becomes 12345678,
            // while 1234567890 is kept as seconds.
            return value > 9999999999L ? value / 1000 : value;
        } catch (NumberFormatException e) {
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
