/*
 * Factory for the type-0 placeholder header. Any bean maps to an item with no payload, and
 * bindView does nothing and reports success. createView inflates the header and wires its go-hot
 * button to an EmptyHeaderClickListener that receives the activity passed in.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.ItemFactory;

public class EmptyHeaderItem implements ItemFactory {

    public static final int TYPE_EMPTY = 0;

    /**
     * Taken from the last createView and handed to that header's click listener, which switches tabs
     * or starts an activity with it.
     */
    Activity activity;

    @Override
    public int getViewType() {
        return TYPE_EMPTY;
    }


    /**
     * Gives the same item parseItem returns, but needs no bean.
     */
    public static DynamicItem createEmptyItem() {
        return new DynamicItem(TYPE_EMPTY);
    }

    @Override
    public DynamicItem parseItem(DynamicBean json) {
        return new DynamicItem(TYPE_EMPTY);
    }

    @Override
    public View findViewById(View convertView, int viewId) {
        return null;
    }

    @Override
    public View createView(String activityKey, int position, Activity ctx, LayoutInflater inflater, DynamicItem dynamicItem) {
        // Must be set before bindClick, which hands it to the new listener.
        activity = ctx;
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View convertView = inflater.inflate(R.layout.item_dynamics_empty_header, null);
        bindClick(convertView);
        return convertView;
    }

    @Override
    public boolean bindView(String activityKey, int position, View convertView, DynamicItem dynamicItem) {
        return true;
    }

    private void bindClick(View convertView) {
        if (convertView == null) return;
        View viewGoHot = convertView.findViewById(R.id.tv_go_hot);
        // A layout without tv_go_hot gets no click handler.
        if (viewGoHot != null) {
            viewGoHot.setOnClickListener(new EmptyHeaderClickListener(activity));
        }

    }

}
