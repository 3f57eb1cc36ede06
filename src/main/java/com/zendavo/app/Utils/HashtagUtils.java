/*
 * Pulls "#...#" tags out of text, either collecting them or removing them; both methods use one
 * pattern, one or more non-# characters between two #.
 */
package com.zendavo.app.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashtagUtils {


    public static List<String> extractHashtags(String content) {
        Pattern pattern = Pattern.compile("#[^#]+#");//#分开的内容
        List<String> hashtags = new ArrayList<>();

        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = content.substring(matcher.start(), matcher.end());
            hashtags.add(tag);
            // Every copy of the tag is removed and matching restarts on the shorter text, so a
            // repeated tag is collected once; for "#a#b#" only "#a#" is found, since its closing #
            // is not reused.
            content = content.replace(tag, "");//匹配成功后从内容中去掉该标签
            matcher = pattern.matcher(content);
        }
        return hashtags;
    }

    private static String stripHashtags(String content) {
        Pattern pattern = Pattern.compile("#[^#]+#");//#分开的内容
        String lastContent = content.trim();
        content = "";

        // Starting content as "" forces a first pass unless the trimmed input is itself empty;
        // passes repeat, trimming each time, until one changes nothing.
        while (!lastContent.equals(content)) {

            content = lastContent;
            Matcher matcher = pattern.matcher(content);

            lastContent = matcher.replaceAll("").trim();

        }
        return content;
    }
}
