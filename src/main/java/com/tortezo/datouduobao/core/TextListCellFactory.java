/*
 * List cell factory that creates a bare TextView for each cell and fills it with the cell's
 * string. It ignores position and tag.
 */
package com.tortezo.datouduobao.core;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * The factory class for ListView TextCell
 *
 */
@SuppressLint("RtlHardcoded") 
public class TextListCellFactory implements ListCellFactory<String> {

	/**
	 * Text View height, default is wrap content
	 */
	private int height = AbsListView.LayoutParams.WRAP_CONTENT;
	
	/**
	 * Text view gravity, default is left
	 */
	private int gravity = Gravity.LEFT;

	@Override
	public View createView(DTListView listView, LayoutInflater inflater, ViewGroup parent) {
		// Created without the inflater or parent. ListAdapter then adds it to a frame with its own
		// match-parent, wrap-content params, and those replace the AbsListView params set here.
		TextView text = new TextView(listView.getContext());
		text.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height));
		text.setGravity(gravity);
		return text;
	}

	@Override
	public void bindView(DTListView listView, int position, View cellView,
			String data, Object tag) {
		// Safe to cast because ListAdapter passes back the same view this factory created for the
		// cell's view type. A null string shows as empty text.
		TextView text = (TextView) cellView;
		text.setText(data);
	}
}
