/*
 * Generic access to items by position, plus building and storing string keys from a prefix and a
 * parameter.
 */
package com.zendavo.app.pagebuffer;

public interface ItemAccessor<TData> {
    TData peekItem(int pos);

    TData fetchItem(int position);

    String buildKey(String prefix, String param);

    void storeKey(String prefix, String param);
}
