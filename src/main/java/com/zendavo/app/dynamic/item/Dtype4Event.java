/*
 * A feed row renderer that borrows the dtype 4 item factory from DynamicTypeRegistry. It lets that
 * factory build the row view and fill it from a single Dtype4Bean.
 */
package com.zendavo.app.dynamic.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.main.dynamic.bean.Dtype4Bean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry;
import com.brarario.android.vl.VLListView;

/**
 * Feed row for a people your follows followed (dtype 4), drawn by the feed's item factory for that dtype.
 */
public class Dtype4Event implements VLListView.ItemRenderer<Dtype4Bean> {

    /**
     * Looked up once for each renderer instance, when it is constructed, and reused for every row
     * it creates.
     */
    private final DynamicTypeRegistry.ItemFactory factory = DynamicTypeRegistry.getInstance().getFactory(4);

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // The list's context is cast to Activity, so the list must be hosted by an Activity, or
        // the cast throws.
        return factory.createView(null, 0, (Activity) listView.getContext(), inflater, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, Dtype4Bean data, Object tag) {
        // Each bind wraps the bean in a new DynamicItem tagged dtype 4, which is the form the
        // factory's bindView reads.
        DynamicTypeRegistry.DynamicItem item = new DynamicTypeRegistry.DynamicItem(4);
        item.payload = data;
        factory.bindView(null, position, itemView, item);
    }
}
