/*
 * Lazily created singleton that builds failure events and writes them to the log at warning level.
 */
package com.zendavo.basemodule.bitmap;

import android.util.Log;

/**
 * 接口异常统计：把请求失败的事件写入日志
 */
public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";

    private static StatisticsReporter instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized StatisticsReporter getInstance() {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    public static class Event {
        public String url;
        public String data;
        public int code;
        public String message;
        public long time;

        @Override
        public String toString() {
            // Null fields print as the text null.
            return "Event{" + "url='" + url + '\'' + ", data='" + data + '\'' + ", code=" + code
                    + ", message='" + message + '\'' + ", time=" + time + '}';
        }
    }

    public Event createEvent(String url, String data, int code, String message) {
        Event event = new Event();
        event.url = url;
        event.data = data;
        event.code = code;
        event.message = message;
        // The time is stamped when the event is created, not when it is reported.
        event.time = System.currentTimeMillis();
        return event;
    }

    public void report(Event event) {
        // A null event is ignored silently.
        if (event != null) {
            Log.w(TAG, event.toString());
        }
    }
}
