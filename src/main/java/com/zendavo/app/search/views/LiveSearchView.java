/*
 * Shows live search results in a list. search hands the key to the shared SearchController with a
 * LiveSearchCallback bound to this view. refreshList rebuilds the list from the controller's
 * stored live list.
 */
package com.zendavo.app.search.views;

import android.content.Context;
import android.view.View;

import com.zendavo.app.FLBaseView;
import com.zendavo.app.R;
import com.zendavo.app.search.controller.SearchController;
import com.brarario.android.vl.VLListView;

public class LiveSearchView extends FLBaseView {

    private View contentView;
    private VLListView listView;
    private SearchController searchController;

    public LiveSearchView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // createView must run before search or refreshList, since it is the only place listView
        // and searchController are set.
        contentView = View.inflate(context, R.layout.view_video_search, null);
        listView = (VLListView) findView(contentView, R.id.listView_content);
        listView.setDivider(R.drawable.shape_divider_search_live, 0);
        searchController = getModel(SearchController.class);
        return contentView;
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void loadData() {

    }

    public void search(boolean isEdit, String key) {
        searchController.searchLive(isEdit, key, new LiveSearchCallback(this, null, 0));
    }


    final void refreshList() {
        listView.clearItems();
        // An empty result shows one EmptySearchItem with the placeholder text in place of an empty
        // list. Otherwise the whole live list is passed to LiveSearchItem in one addItem call.
        if (searchController.getLiveList().size() == 0) {
            listView.addItem(com.zendavo.app.search.items.EmptySearchItem.class, "咦？刚才还有呢~\n一定是你输入的姿势不对，再试试！");
        } else {
            listView.addItem(com.zendavo.app.search.items.LiveSearchItem.class, searchController.getLiveList());
        }
        listView.notifyDataChanged(3);
    }


}
