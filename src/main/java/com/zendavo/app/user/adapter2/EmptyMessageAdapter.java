/*
 * Renders a placeholder row: createView inflates the empty-message cell and bindView leaves it as
 * is, so every item the list hands it looks the same whatever its data.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

public class EmptyMessageAdapter implements VLListView.ItemRenderer<Object> {

    @Override
    public View createView(VLListView vlListView, LayoutInflater inflater, ViewGroup viewGroup) {
        final View view = inflater.inflate(R.layout.cell_empty_msg, null);
        return view;
    }

    @Override
    public void bindView(VLListView vlListView, int i, View view, Object o, Object o1) {

    }
}
