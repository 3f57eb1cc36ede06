/*
 * Connects the search box to NetListFragment. A new keyword clears the rows, resets paging and
 * requests the first search page. Clearing the box while a keyword is active drops the keyword and
 * reloads the first page of the plain list.
 */
package com.zendavo.app.live.music.musiclist.netlist;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.KeyboardHelper;

/**
 * 搜索事件
 */
class SearchKeyListener implements MusicSearchView.SearchKeyCallBack {
    final NetListFragment fragment;

    SearchKeyListener(NetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchCleared() {
        // Only acts when a search is active, so repeated clear events while browsing the plain
        // list do not reload it.
        if (!TextUtils.isEmpty(fragment.keyword)) {
            fragment.keyword = "";
            fragment.noResultView.setVisibility(View.GONE);
            // The empty offset makes MusicListCallback clear the search rows before adding the
            // plain list.
            fragment.loadMusic("");
        }
    }

    @Override
    public void onSearch(String keyword) {
        KeyboardHelper.hideKeyboard(fragment.searchView.getEditText());
        // The rows are cleared and the adapter notified at once, so old rows disappear before the
        // results arrive.
        fragment.musicList.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.keyword = keyword;
        fragment.noResultView.setVisibility(View.GONE);
        fragment.offset = "";
        fragment.searchMusic(keyword, fragment.offset);
    }
}
