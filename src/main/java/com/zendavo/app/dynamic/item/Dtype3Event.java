/*
 * A feed row renderer that borrows the dtype 3 item factory from DynamicTypeRegistry. The factory
 * builds the row and binds the whole List<Dtype3Bean> to that single row.
 */
package com.zendavo.app.dynamic.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry;
import com.brarario.android.vl.VLListView;

import java.util.List;
/**
 * Feed row for a strip of users you may like (dtype 3), drawn by the feed's item factory for that dtype.
 */
public class Dtype3Event implements VLListView.ItemRenderer<List<Dtype3Bean>> {

    /**
     * Looked up once for each renderer instance, when it is constructed, and reused for every row
     * it creates.
     */
    private final DynamicTypeRegistry.ItemFactory factory = DynamicTypeRegistry.getInstance().getFactory(3);

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // The list's context is cast to Activity, so the list must be hosted by an Activity, or
        // the cast throws.
        return factory.createView(null, 0, (Activity) listView.getContext(), inflater, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, List<Dtype3Bean> data, Object tag) {
        // The whole list becomes the payload of one DynamicItem tagged dtype 3, so one row shows
        // every bean in it.
        DynamicTypeRegistry.DynamicItem item = new DynamicTypeRegistry.DynamicItem(3);
        item.payload = data;
        factory.bindView(null, position, itemView, item);
    }
}
