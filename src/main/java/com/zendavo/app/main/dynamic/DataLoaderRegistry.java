/*
 * Process-wide map from loader names to page loaders, so screens asking for the same key share one
 * loader. Every map access locks on the map itself; the singleton reference does not. reset()
 * makes the next getInstance() start with an empty map.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.pagebuffer.PageLoaderBase;

import java.util.HashMap;

public class DataLoaderRegistry {

    HashMap<String, DataLoaderEntry> loaders = new HashMap<String, DataLoaderEntry>();

    static DataLoaderRegistry instance = null;

    public static DataLoaderRegistry getInstance() {
        if (instance == null)
            instance = new DataLoaderRegistry();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Returns false and keeps the existing entry when the key is taken. The key is checked again
     * under the lock before insertion, since another thread may register between the two blocks.
     */
    public boolean register(String key, PageLoaderBase dataLoader, Object extra) {
        synchronized (loaders) {
            if (loaders.containsKey(key))
                return false;
        }
        DataLoaderEntry entry = new DataLoaderEntry();
        entry.name = key;
        entry.loader = dataLoader;
        entry.extra = extra;
        synchronized (loaders) {
            if (loaders.containsKey(key))
                return false;
            loaders.put(key, entry);
            return true;
        }
    }

    public void unregister(String key) {
        synchronized (loaders) {
            loaders.remove(key);
        }
    }

    public PageLoaderBase findLoader(String key) {
        DataLoaderEntry entry = null;
        synchronized (loaders) {
            entry = loaders.get(key);
        }
        // Null when the key is unknown.
        return entry != null ? entry.loader : null;

    }

    public PageLoaderBase findLoaderWithExtra(String key, Object extra) {
        DataLoaderEntry entry = null;
        synchronized (loaders) {
            entry = loaders.get(key);
        }
        if (entry != null) {
            final Object storedExtra = entry.extra;
            PageLoaderBase loader = entry.loader;
            return loader;
        }
        return null;
    }

    public void clearAll() {
        synchronized (loaders) {
            loaders.clear();
        }
    }


    /**
     * One registry slot: the key it was registered under, the loader, and the extra object passed
     * to register.
     */
    static class DataLoaderEntry {
        String name;
        PageLoaderBase loader;
        Object extra;
    }

}
