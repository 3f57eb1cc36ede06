/*
 * Contract for a loader that fills lists of T by key prefix or by range, and reports readiness,
 * how many loads happened and whether more data remains.
 */
package com.zendavo.app.pagebuffer;

import java.util.List;

public interface PageLoader<T> {
    boolean isReady();

    int getItemCount();

    boolean loadKey(String keyPrefix);

    boolean loadRange(List<T> items, int start, int size);

    public boolean loadInto(List<T> items);

    void reset();

    boolean discardKey(String keyPrefix);

    int getLoadCount();

    boolean hasMore();
}
