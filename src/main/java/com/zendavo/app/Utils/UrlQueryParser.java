/*
 * Splits the query part of a URL into a map from key to value.
 */
package com.zendavo.app.Utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * url params: “a=32&b=g”
 */

public class UrlQueryParser {

    public static Map<String, String> parseQuery(String url) {

        Map<String, String> params = new HashMap<String, String>();

        // The whole URL is lowercased first, so "?A=32&b=G" gives a=32 and b=g.
        String urlQuery = extractQuery(url);
        if (urlQuery != null) {
            String[] items = urlQuery.split("[&]");
            for (int i = 0; i < items.length; i++) {
                // A repeated key keeps its last value; "k=v=w" keeps only "v", "flag" maps to "",
                // and empty items such as those from "&&" are skipped.
                String[] keyAndValue = items[i].split("[=]");
                if (keyAndValue.length > 1) {
                    params.put(keyAndValue[0], keyAndValue[1]);
                } else {
                    if (!keyAndValue[0].isEmpty()) {
                        params.put(keyAndValue[0], "");
                    }
                }
            }
        }

        return params;
    }

    private static String extractQuery(String url) {

        String urlQuery = null;

        if (!TextUtils.isEmpty(url)) {
            url = url.trim().toLowerCase();
            // The brackets make ? literal in the regex. Only the text between the first and second
            // ? is used, and a URL that ends in ? has no query, which gives an empty map.
            String[] splitQuery = url.split("[?]");
            if (url.length() > 1 && splitQuery.length > 1 && splitQuery[1] != null) {
                urlQuery = splitQuery[1];
            }
        }

        return urlQuery;
    }
}
