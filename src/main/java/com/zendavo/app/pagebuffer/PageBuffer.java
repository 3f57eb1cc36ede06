/*
 * Holds paged list data behind one lock: items grow page by page, and loadedKeys records added
 * page keys so a page is not appended twice. pageKey and nextPageKey track the paging position.
 * Whether a key may be loaded is decided by a Checker's canLoadKey. reloadPage combines reset with
 * loadNextPage, and fetched items are then added with addPage. getLock exposes the shared lock for
 * callers that read the list returned by getItems.
 */
package com.zendavo.app.pagebuffer;

import com.zendavo.app.Utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PageBuffer<TDataBase> {

    /**
     * The base Checker refuses every key; subclasses override canLoadKey to decide.
     */
    public static class Checker {
        public boolean canLoadKey(String key, String stamped) {
            return false;
        }
    }

    public interface PageMerger<TDataBase> {
        void merge(List<TDataBase> items, List<TDataBase> newItems);
    }

    private static final String LOG_TAG = "PageBuffer";

    protected Checker loader;
    private Object lock;

    protected ArrayList<TDataBase> items;
    /**
     * Keys of pages already added; addPage refuses a key found here unless replacing is requested.
     */
    protected HashSet<String> loadedKeys;

    protected PageExtras extras;

    protected String initialKey;
    protected String pageKey;
    protected String nextPageKey;

    protected boolean complete;
    /**
     * Together with loadingAllowed, gates requestPage and loadNextPage: a request is refused only
     * when loading is true and loadingAllowed is false.
     */
    protected boolean loading;

    protected boolean loadingAllowed;

    public PageBuffer(Checker loader) {
        lock = new Object();
        initialKey = "";
        pageKey = "";
        nextPageKey = "";
        loadedKeys = new HashSet<>();

        complete = false;
        loading = false;

        loadingAllowed = false;

        this.loader = loader;
        items = new ArrayList<>();
    }

    /**
     * The given initialKey becomes nextPageKey only after reset; until then nextPageKey stays
     * empty.
     */
    public PageBuffer(Checker loader, String initialKey) {
        lock = new Object();
        this.initialKey = "";
        pageKey = "";
        nextPageKey = "";
        loadedKeys = new HashSet<>();

        complete = false;
        loading = false;

        loadingAllowed = false;

        this.loader = loader;
        items = new ArrayList<>();

        this.initialKey = initialKey;
    }

    public String getPageKey() {
        String ret;
        synchronized (lock) {
            ret = pageKey;
        }
        return ret;
    }

    public String getNextPageKey() {
        String ret;
        synchronized (lock) {
            ret = nextPageKey;
        }
        return ret;
    }

    /**
     * Returns the previous key. A null newKey leaves the key unchanged and returns the current
     * value, read without taking the lock.
     */
    public String setNextPageKey(String newKey) {
        String oldKey = "";
        if (newKey == null) {
            oldKey = nextPageKey;
            return oldKey;
        }
        synchronized (lock) {
            oldKey = nextPageKey;
            nextPageKey = newKey;
        }
        return oldKey;
    }

    public boolean isComplete() {
        boolean ret;
        synchronized (lock) {
            ret = complete;
        }
        return ret;
    }

    public void setComplete(boolean isComplete) {
        synchronized (lock) {
            complete = isComplete;
        }
    }

    public String getKeyPrefix() {
        return "";
    }

    /**
     * Called from addPageReplacing while the lock is held; Java monitors are reentrant, so the
     * nested synchronized block does not block.
     */
    private boolean isLoaded(String key) {
        if (key == null) {
            return false;
        }

        boolean ret;
        synchronized (lock) {
            ret = loadedKeys.contains(key);
        }
        return ret;
    }

    public int getItemCount() {
        synchronized (lock) {
            if (items != null) {
                return items.size();
            }
        }
        return 0;
    }

    /**
     * Appends a snapshot of the items taken under the lock, so the caller's list can be read
     * without further locking. Returns false for a null target.
     */
    public boolean copyItemsTo(List<TDataBase> newItems) {
        if (newItems == null) {
            return false;
        }

        synchronized (lock) {
            if (items == null) {
                return false;
            }
            newItems.addAll(items);
        }

        return true;
    }

    public boolean reloadPage(String defaultKey) {
        reset();
        return loadNextPage(defaultKey);
    }

    /**
     * Unlike loadNextPage, ignores completion and the stored next key, asking the Checker with an
     * empty key and defaultKey.
     */
    public boolean requestPage(String defaultKey) {
        boolean validKey = false;

        if (!loadingAllowed && loading) {
            Logger.logError(LOG_TAG, "getNextPage mIsLoading=true");
        } else if (loader == null) {
            Logger.logError(LOG_TAG, "getNextPage mLoaderImpl is null");
        } else {
            validKey = loader.canLoadKey("", defaultKey);
        }
        return validKey;
    }

    /**
     * Once complete is set, returns false without asking the Checker. Otherwise it passes the
     * stored next key with defaultKey, so right after reset the first call uses initialKey.
     */
    public boolean loadNextPage(String defaultKey) {
        boolean validKey = false;

        if (!loadingAllowed && loading) {
            Logger.logError(LOG_TAG, "getNextPage mIsLoading=true");
        } else if (loader == null) {
            Logger.logError(LOG_TAG, "getNextPage mLoaderImpl is null");
        } else if (!isComplete()) {
            validKey = loader.canLoadKey(getNextPageKey(), defaultKey);
        }
        return validKey;
    }

    /**
     * Clears the flag that, while loadingAllowed is false, makes loadNextPage and requestPage
     * refuse; it is written without the lock.
     */
    public void finishLoading() {
        loading = false;
    }

    public void reset() {
        synchronized (lock) {
            complete = false;

            // 清空Items
            items.clear();

            // 清空Keys
            loadedKeys.clear();

            // 更新Keys
            pageKey = "";
            // Paging restarts from initialKey, which is an empty key for buffers built with the
            // one-argument constructor.
            nextPageKey = initialKey;

            // 清空Extras
            if (extras != null) {
                extras.clear();
            }
        }
    }

    public void addItem(TDataBase data) {
        synchronized (lock) {
            items.add(data);
        }
    }

    public void addItems(List<TDataBase> newItems) {
        synchronized (lock) {
            items.addAll(newItems);
        }
    }

    public boolean addPage(
            String _key,
            List<TDataBase> newItems,
            PageMerger<TDataBase> merger) {
        return addPageReplacing(_key, newItems, merger, false);
    }

    public boolean addPageReplacing(
            String _key,
            List<TDataBase> newItems,
            PageMerger<TDataBase> merger,
            boolean replacing) {
        boolean ret = true;

        // A null page returns true without recording the key, so the same key can still be added
        // later.
        if (newItems == null) {
            // 不进行重复性检测
            return ret;
        }

        synchronized (lock) {
            // With replacing true, the key is recorded again and the new items are merged onto the
            // existing ones; nothing is removed first.
            if (!replacing && isLoaded(_key)) {
                Logger.logError(LOG_TAG, "add page data. " + _key + " exist.");
                ret = false;
            } else {
                loadedKeys.add(_key);
                if (merger != null) {
                    merger.merge(items, newItems);
                } else {
                    items.addAll(newItems);
                }
            }
        }

        return ret;
    }

    /**
     * Returns the live list rather than a copy; since other methods change it under getLock,
     * readers should hold that lock too.
     */
    public ArrayList<TDataBase> getItems() {
        return items;
    }

    public Object getLock() {
        return lock;
    }

    /**
     * Created lazily under the lock, so concurrent first calls get one shared instance.
     */
    public PageExtras getExtras() {
        synchronized (lock) {
            if (extras == null) {
                extras = new PageExtras();
            }
            return extras;
        }
    }
}
