package com.zendavo.app.Utils;

import android.text.TextUtils;

public class UrlUtils {
    /**
     * An empty base gives "", and an empty end gives base unchanged and untrimmed. Exactly one
     * slash joins the two parts: "a/" plus "/b" becomes "a/b".
     */
    public static String joinUrl(String base, String end) {
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        if (TextUtils.isEmpty(end)) {
            return base;
        }
        base = base.trim();
        if (!base.endsWith("/")) {
            base = base + '/';
        }
        end = end.trim();
        if (end.startsWith("/")) {
            end = end.substring(1, end.length());
        }
        return base + end;
    }
}
