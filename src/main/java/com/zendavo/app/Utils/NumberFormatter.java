/*
 * Turns counts into short display strings, with plain digits below 10000 and one decimal plus a
 * unit suffix above that, and parses numeric text to int with 0 as the fallback.
 */
package com.zendavo.app.Utils;

public class NumberFormatter {

    private static String formatScaled(long count, int scale) {
        String ret = "";
        if (scale < 100) {
            ret = "" + count;
        } else {
            // Dividing by scale/100 puts the count in hundredths of the unit. With scale 10000,
            // 129960 becomes 1299; the digit 9 sets plus, which gives whole part 12 and tenth
            // 9+1=10, held at 9, so the result is "12.9". Rounding never carries into the whole
            // part, and a zero tenth is dropped, so 120000 gives "12".
            count = (int) ((float) count / (float) (scale / 100));
            int plus = (count % 10) >= 5 ? 1 : 0;
            count /= 10;
            long xs = count / 10;
            count = count % 10;
            count += plus;
            if (count == 10) {
                count = 9;
            }
            if (count == 0) {
                ret = Long.toString(xs);
            } else {
                ret = Long.toString(xs) + "." + Long.toString(count);
            }
        }
        return ret;
    }

    /**
     * 9999 stays "9999", 123456 becomes "12.3w", and counts from 100000000 up get the "e" suffix.
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count >= 100000000) {
            return formatScaled(count, 100000000)+"e";
        } else if (count >= 10000) {
            return formatScaled(count, 10000)+"w";
        }
        return "" + count;
    }

    public static String formatCountCn(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count >= 100000000) {
            return formatScaled(count, 100000000)+"亿";
        } else if (count >= 10000) {
            return formatScaled(count, 10000)+"万";
        }
        return "" + count;
    }

    public static int parseIntSafe(String value) {
        try {
            // Parsing as a double and then casting truncates toward zero ("3.7" gives 3) and
            // clamps values to the int range; null or non-numeric text prints a stack trace and
            // gives 0.
            return (int) Double.parseDouble(value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }
}
