/*
 * Sends the ENTER_LOGO event through EventReporter.onEventWithOptions with a single "type" entry.
 * The five methods differ only in that value, "0" through "4", which is sent as a String. They
 * pass the same extra arguments, 1 and true, that AppLifecycleStats uses for its start and end
 * events.
 */
package com.zendavo.app.stats;

import com.zendavo.app.FLApplication;
import com.zendavo.app.stats.reporter.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class LogoStats {
    /**
     * Each call builds a fresh one-entry map, so no state is shared between calls.
     */
    public static void enterLogoType0() {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("type", "0");
        EventReporter.onEventWithOptions(FLApplication.getInstance(), StatEvents.ENTER_LOGO, map, 1, true);
    }

    public static void enterLogoType1() {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("type", "1");
        EventReporter.onEventWithOptions(FLApplication.getInstance(), StatEvents.ENTER_LOGO, map, 1, true);
    }

    public static void enterLogoType2() {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("type", "2");
        EventReporter.onEventWithOptions(FLApplication.getInstance(), StatEvents.ENTER_LOGO, map, 1, true);
    }

    public static void enterLogoType3() {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("type", "3");
        EventReporter.onEventWithOptions(FLApplication.getInstance(), StatEvents.ENTER_LOGO, map, 1, true);
    }

    public static void enterLogoType4() {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("type", "4");
        EventReporter.onEventWithOptions(FLApplication.getInstance(), StatEvents.ENTER_LOGO, map, 1, true);
    }
}
