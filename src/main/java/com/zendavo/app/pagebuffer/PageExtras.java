/*
 * Key-value side store attached to a PageBuffer and emptied by PageBuffer.reset; none of its own
 * methods synchronize.
 */
package com.zendavo.app.pagebuffer;

import java.util.HashMap;

public class PageExtras {
    protected HashMap<String, Object> store;

    public PageExtras() {
        store = new HashMap<>();
    }

    public void put(String key, Object value) {
        store.put(key, value);
    }

    public Object get(String key) {
        return store.get(key);
    }

    public void remove(String key) {
        store.remove(key);
    }

    public void clear() {
        store.clear();
    }
}
