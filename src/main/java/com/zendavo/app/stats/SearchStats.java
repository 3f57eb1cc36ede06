/*
 * Sends the SEARCH event with the keyword under "keyword", passing it to EventReporter unchanged,
 * even when null or empty.
 */
package com.zendavo.app.stats;

import com.zendavo.app.FLApplication;
import com.zendavo.app.stats.reporter.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class SearchStats {
    public static void reportSearch(final String keyword) {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("keyword", keyword);
        EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.SEARCH, map);
    }
}
