/*
 * Static front for event statistics. The channel and user id are kept in static fields and merged
 * into every event's parameter map before the map goes to the UmengSetup model, which is fetched
 * from the application's model manager. Parameters become strings, and a caller's "channel" or
 * "uid" entry is overwritten by these stored values.
 */
package com.zendavo.app.stats.reporter;

import android.content.Context;

import com.zendavo.app.FLApplication;
import com.zendavo.app.UmengSetup;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报: hands the app's events to the statistics model (UmengSetup), which sends them only
 * while statistics are enabled. Every event carries the channel and, once bound, the user id.
 */
public class EventReporter {

    private static String channel;
    private static String userId;

    /**
     * Only the channel is kept and the context is not used. Until init runs, events carry no
     * channel.
     */
    public static void init(Context context, String channel) {
        EventReporter.channel = channel;
    }

    public static void setUserId(String userId) {
        EventReporter.userId = userId;
    }

    public static void onEvent(Context context, String eventId) {
        onEventWithParams(context, eventId, null);
    }

    public static void onEventWithValue(Context context, String eventId, int value) {
        // Sends no caller parameters, only channel and uid, together with the value.
        stats().recordEventWithValue(context, eventId, toStrings(null), value);
    }

    public static void onEventWithParams(Context context, String eventId, Map<String, Object> params) {
        stats().recordEventWithMap(context, eventId, toStrings(params));
    }

    /**
     * value is the event's count; immediate events are recorded at once like all the others here.
     */
    public static void onEventWithOptions(Context context, String eventId, Map<String, Object> params,
            int value, boolean immediate) {
        stats().recordEventWithValue(context, eventId, toStrings(params), value);
    }

    private static UmengSetup stats() {
        return FLApplication.getInstance().getModelManager().getModel(UmengSetup.class);
    }

    private static HashMap<String, String> toStrings(Map<String, Object> params) {
        // A new map is built per event, so a caller's map is never changed. Values pass through
        // String.valueOf, so a null value is sent as "null".
        HashMap<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (channel != null) {
            map.put("channel", channel);
        }
        if (userId != null) {
            map.put("uid", userId);
        }
        return map;
    }
}
