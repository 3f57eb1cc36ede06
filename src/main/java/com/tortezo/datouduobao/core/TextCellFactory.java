/*
 * Grid cell factory that makes one plain TextView per cell and sets the cell's string as its text.
 */
package com.tortezo.datouduobao.core;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class TextCellFactory implements CellFactory<String> {

	private int height = AbsListView.LayoutParams.WRAP_CONTENT;

	private int gravity = Gravity.LEFT;

	@Override
	public View createView(DTGridView grid, LayoutInflater inflater,
			ViewGroup parent) {
		// Built in code, so inflater and parent go unused. When GridAdapter adds it to its frame,
		// the adapter's full-width, wrap-content params take the place of those set here.
		TextView text = new TextView(grid.getContext());
		text.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height));
		text.setGravity(gravity);
		return text;
	}

	@Override
	public void bindView(DTGridView grid, int position, View cellView,
			String data, Object tag) {
		// The cast holds because cellView is the view createView returned for this view type.
		TextView text = (TextView) cellView;
		text.setText(data);
	}
}
