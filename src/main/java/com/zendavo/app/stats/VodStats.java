/*
 * Reports video-on-demand interactions by packing arguments into a map and passing it, with a
 * StatEvents name, to EventReporter.onEventWithParams. reportRvod and reportUvod instead send bare
 * events. The map keys, not the parameter names, decide what is sent, and several methods put
 * arguments under keys that differ from their parameter names.
 */
package com.zendavo.app.stats;

import com.zendavo.app.FLApplication;
import com.zendavo.app.stats.reporter.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class VodStats {
    public static void reportPraiseVod(final String vodId) {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("vid", vodId);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.PRAISE_VOD, map);
    }

    public static void reportPraiseComment(final String vodId, final String commentId) {
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("vid", vodId);
        map.put("commentId", commentId);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.PRAISE_COMMENT_VOD, map);
    }

    public static void reportShareVod(final String vodId) {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("vid", vodId);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.SHARE_VOD, map);
    }

    public static void reportCommentVod(final String vodId) {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("vid", vodId);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.COMMENT_VOD, map);
    }

    public static void reportFeedbackComment(final String vodId, final String commentId) {
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("vid", vodId);
        map.put("commentId", commentId);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.FEEDBACK_COMMENT_VOD, map);
    }

    /**
     * Keys as set here: uid is sent as "cid", speed as "src", time as "over", duration as "pos",
     * pos as "buf" and pagePath as "in". "vid", "start" and "duration" come from vodId, loadTiem
     * and in.
     */
    public static void reportPlayedVod(String vodId, String uid, long loadTiem, long in, int speed,
            int time, int duration, long pos, String pagePath) {
        // The capacity hint of 7 is below the nine entries, so the map just resizes; it does not
        // limit what is sent.
        Map<String, Object> map = new HashMap<String, Object>(7);
        map.put("vid", vodId);
        map.put("cid", uid);
        map.put("start", loadTiem);
        map.put("duration", in);
        map.put("src", speed);
        map.put("over", time);
        map.put("pos", duration);
        map.put("buf", pos);
        map.put("in", pagePath);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.PLAYED_VOD, map);
    }

    public static void reportRvod() {
        EventReporter.onEvent(FLApplication.getInstance(), StatEvents.RVOD);
    }
    
    public static void reportUvod() {
    	 EventReporter.onEvent(FLApplication.getInstance(), StatEvents.UVOD);
    }

    /**
     * Sends start, duration and the category id under "cid"; the capacity of 2 grows to fit the
     * third entry.
     */
    public static void reportEnterCategory(final long loadTime,final long in, final String categoryId) {
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("start", loadTime);
        map.put("duration", in);
        map.put("cid", categoryId);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.ENTER_CATEGORY, map);
    }

    /**
     * categoryId comes first in the argument list, but each value goes out under its own key,
     * "vid" and "cid".
     */
    public static void reportBrowseVod(final String categoryId, final String vid) {
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("vid", vid);
        map.put("cid", categoryId);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.BROWSE_VOD, map);
    }
}
