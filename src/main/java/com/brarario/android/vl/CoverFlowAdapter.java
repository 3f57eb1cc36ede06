/*
 * Base adapter for VLFancyCoverFlow that wraps each item view from the subclass in a
 * VLFancyCoverFlowItemWrapper. The wrapper copies its reflection settings from the cover flow.
 * Recycled wrappers hand their old child back to getCoverFlowItem2 for reuse.
 */
package com.brarario.android.vl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CoverFlowAdapter extends BaseAdapter {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The parent must be a VLFancyCoverFlow, or this cast throws ClassCastException.
		VLFancyCoverFlow coverFlow = (VLFancyCoverFlow) parent;
		VLFancyCoverFlowItemWrapper wrapper = null;
		View view = null;
		if (convertView != null) {
			wrapper = (VLFancyCoverFlowItemWrapper) convertView;
			// The recycled wrapper's single child is passed on as the subclass's convertView, so
			// the item view can be reused.
			view = wrapper.getChildAt(0);
			// The wrapper is emptied before the new item is added, so it never holds more than one
			// child.
			wrapper.removeAllViews();
		} else {
			wrapper = new VLFancyCoverFlowItemWrapper(parent.getContext());
		}
		View returnView = getCoverFlowItem2(position, view, parent);
		if (returnView == null) {
			throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
		}
		boolean reflectionEnabled = coverFlow.isReflectionEnabled();
		wrapper.setReflectionEnabled(reflectionEnabled);
		if (reflectionEnabled) {
			wrapper.setReflectionGap(coverFlow.getReflectionGap());
			wrapper.setReflectionRatio(coverFlow.getReflectionRatio());
		}
		wrapper.addView(returnView);
		// The wrapper takes the item's layout params so the cover flow sizes it like the item.
		wrapper.setLayoutParams(returnView.getLayoutParams());
		return wrapper;
	}

	public abstract View getCoverFlowItem2(int paramInt, View paramView, ViewGroup paramViewGroup);
}
