package com.brarario.android.vl;

class ListClearTask extends ActivityTask {

    final VLListView listView;

    ListClearTask(VLListView listView) {
        this.listView = listView;
    }

    @Override
    protected void execute(boolean canceled) {

        // Notifies the adapter only; listView.items is left as it is.
        this.listView.adapter.notifyDataSetChanged();
    }
}
