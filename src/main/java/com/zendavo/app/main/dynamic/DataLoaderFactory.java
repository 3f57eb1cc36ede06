/*
 * Lookup-or-create helpers over the DataLoaderRegistry singleton. With onlyCheck true, a method
 * only looks up and may return null. With false, a missing loader is created, registered under its
 * key and returned. The remove methods unregister, so the next non-check call builds a fresh
 * loader.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.main.dynamic.video.VideoListController;
import com.zendavo.app.pagebuffer.PageLoaderBase;

public class DataLoaderFactory {

    public static PageLoaderBase getCategoryLoader(boolean onlyCheck) {
        PageLoaderBase loadbase = DataLoaderRegistry.getInstance().findLoader(CategoryDataLoader.LOADER_NAME);
        if (!onlyCheck && loadbase==null) {
            loadbase = new CategoryDataLoader();
            DataLoaderRegistry.getInstance().register(CategoryDataLoader.LOADER_NAME, loadbase, null);
        }
        return loadbase;
    }

    public static void removeCategoryLoader() {
        DataLoaderRegistry.getInstance().unregister(CategoryDataLoader.LOADER_NAME);
    }

    public static PageLoaderBase getLoader(String key, boolean onlyCheck) {
        PageLoaderBase loadbase = DataLoaderRegistry.getInstance().findLoader(key);
        if (!onlyCheck && loadbase == null) {
            // Any key not yet registered gets a VideoListController named by that key.
            loadbase = new VideoListController(key);
            DataLoaderRegistry.getInstance().register(key, loadbase, null);
        }
        return loadbase;
    }

    public static void removeLoader(String key) {
        DataLoaderRegistry.getInstance().unregister(key);
    }
}
