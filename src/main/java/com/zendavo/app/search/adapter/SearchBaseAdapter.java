/*
 * Base for search result list adapters, holding the keyword that subclasses highlight in their
 * rows.
 */
package com.zendavo.app.search.adapter;

import android.widget.BaseAdapter;

/**
 * 搜索结果适配器的基类
 */

public abstract class SearchBaseAdapter extends BaseAdapter {
    protected String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
