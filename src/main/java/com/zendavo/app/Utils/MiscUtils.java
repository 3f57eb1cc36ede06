/*
 * Shared helpers for click debouncing, text spans, count, duration and date formatting, JSON
 * string reading, zodiac and age lookup, and an installed-package check. The only static mutable
 * field is lastClickTime, which isFastClick reads and writes.
 */
package com.zendavo.app.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc 一些公用的辅助方法
 */
public class MiscUtils {
    //上一次的点击时间
    public static long lastClickTime;

    /**
     * 防止快速点击
     *
     * @param view 点击的view
     */
    public static boolean isFastClick(View view) {
        // The view is not consulted, so one timestamp covers every caller. Only accepted clicks
        // move it: with lastClickTime at t, a click at t+200 is rejected and one at t+350 is
        // accepted, and the next click must come after t+650.
        long curTime = new Date().getTime();
        if (curTime - lastClickTime > 300) {
            Checks.log("lasttime:" + lastClickTime + "----thistime:" + (new Date().getTime()), new Object[0]);
            Checks.log("非快速点击", new Object[0]);
            lastClickTime = new Date().getTime();
            return false;
        } else {
            return true;
        }
    }
    

	/**
	 * 高亮显示
	 */
	public static CharSequence highlightText(String sourceString, String hightlightString, int highlightColor) {
		SpannableString spannableString = new SpannableString(sourceString);
		int startOffset = 0;
		int index = 0;
		// startOffset moves one past each match start, so overlapping matches are all colored:
		// "aaa" with "aa" colors 0–2 and 1–3. An empty search string adds an empty span at every
		// index up to the end.
		while (startOffset < sourceString.length()
				&& (index = sourceString.indexOf(hightlightString, startOffset)) >= 0
				&& index >= startOffset) {
			startOffset = index + 1;
			spannableString.setSpan(
					new ForegroundColorSpan(highlightColor),
					index,
					index + hightlightString.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return spannableString;
	}

    public static CharSequence appendIcon(Context context, CharSequence text, Drawable icon) {
        // Two spaces are appended and the image replaces the first one, leaving a trailing space:
        // "abc" becomes "abc  " with the icon at index 3. The drawable's bounds are set to its
        // intrinsic size, which changes the caller's drawable.
        SpannableStringBuilder builder = new SpannableStringBuilder(text + "  ");
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(imageSpan, builder.length() - 2, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * 格式化计数显示
     */
    public static String formatCount(int count) {
        String ret = null;
        // Counts of 10000 and above are shown in units of 万, truncated to one decimal. For
        // example, 12345 gives "1.2万", 19999 gives "1.9万", and 20000 gives "2.0", which is trimmed
        // to "2万". Smaller and negative counts are printed as they are.
        if (count >= 10000) {
            ret = "" + BigDecimal.valueOf(count).movePointLeft(4).setScale(1, BigDecimal.ROUND_DOWN);
            if (ret.endsWith(".0")) {
                ret = ret.substring(0, ret.indexOf("."));
            }
            ret += "万";
        } else {
            ret = String.valueOf(count);
        }
        return ret;
    }


    /**
     * 格式化计数显示
     */
    public static String formatCount(long count) {
        String ret = null;
        // Same rule as the int overload, applied to long counts.
        if (count >= 10000) {
            ret = "" + BigDecimal.valueOf(count).movePointLeft(4).setScale(1, BigDecimal.ROUND_DOWN);
            if (ret.endsWith(".0")) {
                ret = ret.substring(0, ret.indexOf("."));
            }
            ret += "万";
        } else {
            ret = String.valueOf(count);
        }
        return ret;
    }

    /**
     * 秒数转为时分秒
     */
    public static String formatDuration(int seconds) {
		 // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving "01:02:05". Each part
		 // is only padded up to two digits, so 100 hours or more prints every digit of the hour.
		 int hours = seconds / 3600;
		 int mins = (seconds % 3600) / 60;
		 int secs = (seconds % 3600) % 60;
		 String strhours = hours > 9 ? ""+hours : "0" + hours;
		 String strmins =mins >9 ? ""+mins :"0" +mins;
		 String strsecs = secs >9 ? ""+secs : "0" + secs;
        return strhours + ":" + strmins + ":"+ strsecs ;
    }

	public static String formatDate(Date date) {
		// A new formatter per call means no SimpleDateFormat, which holds mutable parse state, is
		// shared between threads; it uses the default locale and time zone.
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return  date == null ? null : dateFormat.format(date);
	}

    /**
     * Returns default_value when json is null or when anything throws. That includes a missing
     * key: getString yields null and the equals call fails. The literal text "null" becomes an
     * empty string, and any other value goes through DensityUtils.normalize.
     */
    public static final String getJsonString(JSONObject json, String key, String default_value) {
        String result = default_value;

        try {
            if (json != null) {
                String text = json.getString(key);

                if (text.equals("null")) {
                    // 内容为字符串null时，返回空
                    result = "";
                }
                else
                {
                    result = DensityUtils.normalize(text);
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * For each month, starting with January, the day on which the next sign begins.
     */
    private static final int[] ZODIAC_CUTOFF_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static final String[] ZODIAC_NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
            "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
    /**
     * month must be 1 to 12. For example, month 1, day 19 is below 20, giving index 0 (摩羯座), and
     * day 20 gives index 1 (水瓶座). December 22 or later reaches index 12, which is why 摩羯座 appears
     * again at the end of the names.
     */
    public static String getZodiac(int month, int day) {

        return day < ZODIAC_CUTOFF_DAYS[month - 1]
                ? ZODIAC_NAMES[month - 1]
                : ZODIAC_NAMES[month];
    }

    /**
     * Uses only the first four characters as the birth year and subtracts it from the current
     * calendar year, ignoring month and day. A string shorter than four characters or a
     * non-numeric year throws.
     */
    public static String getAge(String birthday) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int nowyear = calendar.get(calendar.YEAR);
        int birthYear = Integer.valueOf(birthday.substring(0, 4));
        int age = nowyear-birthYear;
        return String.valueOf(age);
    }
    /**
     * 判断手机是否安装了微信客户端
     */
    public static boolean isWeChatInstalled(Context context){
        // Scans every installed package for an exact match on the package name; a null list gives
        // false.
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
