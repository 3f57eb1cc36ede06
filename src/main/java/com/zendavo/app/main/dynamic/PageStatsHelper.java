/*
 * Tracks which page of a tab set is current and tells each page listener whether it is visible.
 * All helpers share a static map from manager name to PageGroup. create builds that map on first
 * use, registers PageClearCallback, and puts a fresh group under this helper's name. The
 * constructors only adopt a group already in the map, so a helper built from PageParams can
 * reattach to an earlier group without calling create. Every forwarding method does nothing while
 * no group is set.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.ListenerRegistry;
import com.zendavo.app.Utils.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * desc:用于管理多个tab页，在tab页切换时通知各页面当前是否可见
 */
public class PageStatsHelper {
    public static class PageParams implements Serializable {
        public int mIndex;// 当前index
        public String mManagerName;// 管理者名
        public String mUserdata;// 额外数据
    }

    /**
     * Static and shared by all helpers, keyed by manager name. It stays null until the first
     * create.
     */
    private static HashMap<String, PageGroup> clearAllPages;

    private String managerName;
    private PageGroup currentGroup;

    static void clearPages() {
        if (clearAllPages != null && clearAllPages.size() > 0) {
            Logger.logError("***error***", "PageManager not clear " + clearAllPages.size());
            clearAllPages.clear();
        }
    }

    public PageStatsHelper(String name) {
        managerName = name;
        switchTo(name);
    }

    public PageStatsHelper(PageParams params) {
        managerName = params.mManagerName;
        switchTo(managerName);
    }

    public void create() {
        if (clearAllPages == null) {
            clearAllPages = new HashMap<>();
            ListenerRegistry.getInstance().addListener(new PageClearCallback(this));
        }

        currentGroup = new PageGroup();
        // put replaces any group already stored under this name, so listeners added to the old
        // group no longer receive updates through this helper.
        clearAllPages.put(managerName, currentGroup);
    }

    public void release() {
        if (clearAllPages != null)
            clearAllPages.remove(managerName);
    }

    private void switchTo(String name) {
        if (clearAllPages != null) {
            PageGroup page = clearAllPages.get(name);
            if (page != null) {
                currentGroup = page;
            }
        }
    }

    /**
     * 设置是否有效，暂停<br/>
     * 不会重置状态
     */
    public void setActive(boolean active) {
        if (currentGroup != null)
            currentGroup.setEnabled(active);
    }

    public void setCurrentPage(int pageIndex) {
        if (currentGroup != null)
            currentGroup.setCurrent(pageIndex);
    }

    public void addPageListener(int pageIndex, PageListener listener) {
        if (currentGroup != null)
            currentGroup.addListener(pageIndex, listener);
    }

    public void removePageListener(int pageIndex) {
        if (currentGroup != null)
            currentGroup.removeListener(pageIndex);
    }

    public static abstract class PageListener {
        public void onActiveChanged(boolean visible) {
        }
    }

    private static class PageGroup {
        private boolean enabled = true;
        /**
         * -1 means no page has been selected yet, and setCurrent skips the deactivate step in that
         * case.
         */
        private int currentIndex = -1;
        private Map<Integer, PageListener> listeners;

        public PageGroup() {
            listeners = new HashMap<>();
        }

        public void setCurrent(int currentIndex) {
            if (this.currentIndex != currentIndex) {
                if (this.currentIndex != -1) {
                    PageListener listener = listeners.get(this.currentIndex);
                    if (listener != null) listener.onActiveChanged(false);
                }

                this.currentIndex = currentIndex;
                PageListener listener = listeners.get(currentIndex);
                // The new page is told the value of enabled rather than true, so a switch made
                // while the group is paused reports the page as invisible. Example: with enabled
                // false, setCurrent(2) from page 1 sends false to page 1 and false to page 2.
                if (listener != null) listener.onActiveChanged(enabled);
            }
        }

        public void setEnabled(boolean enabled) {
            if (this.enabled != enabled) {
                this.enabled = enabled;

                PageListener listener = listeners.get(currentIndex);
                if (listener != null) listener.onActiveChanged(enabled);
            }
        }

        public void addListener(int index, PageListener listener) {
            listeners.put(index, listener);
            // A new listener receives its state at once: visible only when its index is current
            // and the group is enabled, and false otherwise.
            if (currentIndex == index) {
                listener.onActiveChanged(enabled);
            } else
                listener.onActiveChanged(false);
        }

        public void removeListener(int index) {
            listeners.remove(index);
        }
    }
}
