package com.brarario.android.vl;

/**
 * Runs on the dispatcher: copies pendingItems into items and notifies the adapter.
 */
class ListLoadTask extends ActivityTask {

    final VLListView listView;

    final int mode;

    ListLoadTask(VLListView listView, int mode) {
        this.listView = listView;
        this.mode = mode;
    }

    @Override
    protected void execute(boolean canceled) {

        this.listView.items.clear();
        this.listView.items.addAll(this.listView.pendingItems);

        this.listView.adapter.notifyDataSetChanged();

        // The adapter is attached once, on the first load.
        if (this.listView.needSetAdapter) {

            this.listView.recyclerView.setAdapter(this.listView.adapter);
            this.listView.needSetAdapter = false;
        }

        // Modes 2 and 3 reload the page, 1 appends, and 0 sets the adapter again so the list is
        // rebuilt from the start; each takes away the layout over the list (the loading one).
        if (this.mode == 2 || this.mode == 3) {

            this.listView.onPageLoaded();

        } else if (this.mode == 1) {

            this.listView.onPageAppended();

        } else if (this.mode == 0) {

            this.listView.recyclerView.setAdapter(this.listView.adapter);
            this.listView.showEmptyView(null, false);
        }
    }
}
