/*
 * Tracks IDs of loaded LatestLiveBean items in a set so duplicates can be spotted. Each bean is
 * keyed by live_id unless its status is 0 or 8, in which case vid is used. contains and remove
 * take the key string directly.
 */
package com.zendavo.app.main.home.hot;

import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.util.HashSet;
import java.util.List;

/**
 * 已加载的Item的ID
 */
public class ItemIdTracker {

    private HashSet<String> ids;

    public ItemIdTracker() {
        ids = new HashSet<String>();
    }

    public void clear() {
        ids.clear();
    }

    public void addAll(List<LatestLiveBean> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        for (LatestLiveBean bean : data) {
            add(bean);
        }
    }

    private String idOf(LatestLiveBean bean) {
        // Example: a bean with status 1 is keyed by live_id, and one with status 8 by vid.
        return bean.status != 8 && bean.status != 0 ? bean.live_id : bean.vid;
    }

    public void add(LatestLiveBean bean) {
        if (bean == null) {
            return;
        }
        String id = idOf(bean);
        if (contains(id)) {
            return;
        }
        ids.add(id);
    }

    public boolean addIfAbsent(LatestLiveBean bean) {
        if (bean == null) {
            // A null bean answers true, the same as an already tracked ID, and nothing is added.
            return true;
        }
        String id = idOf(bean);
        boolean contains = contains(id);
        if (!contains) {
            ids.add(id);
        }
        // Reports whether the ID was present before this call, so false means it was just added.
        return contains;
    }

    public boolean contains(String id) {
        return ids.contains(id);
    }

    public void remove(String id) {
        ids.remove(id);
    }

}
