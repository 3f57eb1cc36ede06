/*
 * Reports app start and end events, and carries the start time between them through PrefsProvider
 * under "app_start_time". reportAppStart must therefore run before reportAppEnd for a real
 * duration. initReporter and bindUser set up EventReporter with the channel and the current uid.
 */
package com.zendavo.app.stats;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.stats.reporter.EventReporter;
import com.brarario.android.vl.PrefsProvider;

import java.util.HashMap;
import java.util.Map;

public class AppLifecycleStats {

    public static void initReporter() {
        EventReporter.init(FLApplication.getInstance(), FLApplication.getChannel());
    }

    public static void bindUser() {
        EventReporter.setUserId(UserSession.getUid());
    }

    public static void reportAppStart(long ts) {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("start", ts);
        PrefsProvider.putLong(FLApplication.getInstance(), "app_start_time", ts);
        EventReporter.onEventWithOptions(FLApplication.getInstance(), StatEvents.START_APP, map, 1, true);
    }

    public static void reportAppEnd() {
        long start = PrefsProvider.getLong(FLApplication.getInstance(), "app_start_time", 0l);
        // The stored start is treated as milliseconds: a start 5000 ms before now gives 5. If no
        // start was stored, the default 0 makes the duration the current time in seconds. If the
        // clock was set back, the negative result is clamped to 0 below.
        long duration = (System.currentTimeMillis() - start) / 1000;
        if (duration < 0) {
            duration = 0;
        }
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("start", start);
        map.put("duration", duration);
        EventReporter.onEventWithOptions(FLApplication.getInstance(), StatEvents.END_APP, map, 1, true);
    }
}
