/*
 * Base PageLoader that takes the item count from the PageBuffer supplied by the subclass and
 * counts loads. It supplies no-op defaults for reset and for the value and string accessors.
 */
package com.zendavo.app.pagebuffer;

import java.util.List;

abstract public class PageLoaderBase<TDataBase> implements PageLoader<TDataBase> {

    protected Integer loadCount;

    public PageLoaderBase() {
        loadCount = 0;
    }

    public static interface Listener {
        public void onEvent(String event, boolean isError, Object args);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getItemCount() {
        // A subclass that returns no buffer gets a count of 0.
        PageBuffer<TDataBase> pageBuffer = getPageBuffer();
        if (pageBuffer != null) {
            return pageBuffer.getItemCount();
        }
        return 0;
    }

    @Override
    public boolean loadRange(List<TDataBase> items, int start, int size) {
        // 只针对range加载数据，如果没有重写此方法，要提供loadInto的加载方式
        return loadInto(items);
    }

    /*
     * 读取Value。
     */
    public int resolveValue(String id, int defaultValue) {
        // Returns defaultValue unchanged, and setValue stores nothing, so a value set here is read
        // back only if a subclass overrides both methods.
        return defaultValue;
    }

    /*
     * 写入Value。
     */
    public void setValue(String id, int value) {
    }

    /*
    * 读取字符串。
    */
    public String resolveString(String id, String defaultValue) {
        return defaultValue;
    }

    /*
     * 设置字符串。
     */
    public void setString(String id, String value) {
    }

    @Override
    public void reset() {
    }

    @Override
    public int getLoadCount() {
        return loadCount;
    }

    /**
     * This class never calls it; only subclasses raise the counter that getLoadCount reports.
     */
    protected void incrementLoadCount() {
        loadCount++;
    }

    public abstract PageBuffer<TDataBase> getPageBuffer();
}
