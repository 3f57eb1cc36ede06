/*
 * A feed row renderer that borrows the dtype 1 item factory from DynamicTypeRegistry. It lets that
 * factory build the row view and fill it with a Dtype1N2Bean, so dtype 2 entries are drawn exactly
 * like dtype 1.
 */
package com.zendavo.app.dynamic.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.main.dynamic.bean.Dtype1N2Bean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry;
import com.brarario.android.vl.VLListView;

/**
 * Feed row for a live card (dtype 1 and 2), drawn by the feed's item factory for that dtype.
 */
public class Dtype1N2Event implements VLListView.ItemRenderer<Dtype1N2Bean> {

    /**
     * Looked up once for each renderer instance, when it is constructed, and reused for every row
     * it creates.
     */
    private final DynamicTypeRegistry.ItemFactory factory = DynamicTypeRegistry.getInstance().getFactory(1);

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // The list's context is cast to Activity, so this renderer works only in a list hosted
        // directly by an Activity.
        return factory.createView(null, 0, (Activity) listView.getContext(), inflater, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, Dtype1N2Bean data, Object tag) {
        // Each bind wraps the bean in a new DynamicItem tagged dtype 1, which is the form the
        // factory's bindView reads.
        DynamicTypeRegistry.DynamicItem item = new DynamicTypeRegistry.DynamicItem(1);
        item.payload = data;
        factory.bindView(null, position, itemView, item);
    }
}
