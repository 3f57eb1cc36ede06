/*
 * Scrolls the list's RecyclerView as far down as it can go by asking for the largest int offset.
 */
package com.brarario.android.vl;

class ListScrollTask extends ActivityTask {

    final VLListView listView;

    ListScrollTask(VLListView listView) {
        this.listView = listView;
    }

    @Override
    protected void execute(boolean canceled) {

        this.listView.recyclerView.scrollBy(0, Integer.MAX_VALUE);
    }
}
