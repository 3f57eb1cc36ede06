/*
 * Keeps a spinner's tag equal to its selected position, which bindSpinner reads back to restore
 * the selection when the spinner is rebound, and restyles the selected item's view. A value of -1
 * for colour or gravity leaves that property as the row layout set it.
 */
package com.brarario.android.vl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    final Spinner spinner;
    final int textcolor;
    final int gravity;

    SpinnerSelectListener(Spinner spinner, int textcolor, int gravity) {
        this.spinner = spinner;
        this.textcolor = textcolor;
        this.gravity = gravity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        spinner.setTag(position);
        TextView selectedText = (TextView) view;
        if (textcolor != -1) {
            selectedText.setTextColor(textcolor);
        }
        if (gravity != -1) {
            selectedText.setGravity(gravity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
