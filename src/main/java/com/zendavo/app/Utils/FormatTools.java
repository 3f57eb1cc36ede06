package com.zendavo.app.Utils;

import java.util.Locale;

/**
 * Counts as the video screens show them: up to 9999 as they are, then in 万 with one decimal.
 */
public class FormatTools {
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
