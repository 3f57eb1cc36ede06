/*
 * Lets a ListView show a run of full-width rows and a grid by packing the grid cells into
 * horizontal LinearLayout rows built here. Each position maps to either a single index or a grid
 * row, and grid rows come before the singles unless hasSingleFirst is true. The two row kinds use
 * separate view types, so recycled rows are never mixed. Cells are square and sized from the
 * screen width.
 */
package com.zendavo.app.view.refreshlistview.mixedgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list of full-width single rows and a block of grid rows (getColumnCount cells each), the singles
 * first when hasSingleFirst says so.
 */
public abstract class MixedGridAdapter extends BaseAdapter {

    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_GRID_ROW = 1;
    private final Context context;

    public MixedGridAdapter(Context context) {
        this.context = context;
    }

    public abstract View getSingleView(int position, View convertView, ViewGroup parent);

    public abstract View getGridView(int position, View convertView, ViewGroup parent);

    public abstract int getColumnCount();

    public abstract int getSingleCount();

    public abstract int getGridCount();

    public abstract Object getSingleItem(int position);

    public abstract boolean hasSingleFirst();

    public int getHorizontalSpacing() {
        return 0;
    }

    public int getVerticalSpacing() {
        return 0;
    }

    public int getAvailableWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getItemWidth() {
        // Screen width minus the gaps, split evenly: 1080 px, 3 columns and 10 px spacing give
        // (1080 - 20) / 3 = 353 px per cell.
        return (getAvailableWidth() - getHorizontalSpacing() * (getColumnCount() - 1)) / getColumnCount();
    }

    private int getGridRowCount() {
        // Rounds up, so 7 cells in 3 columns need 3 rows; getColumnCount must be positive.
        return (getGridCount() + getColumnCount() - 1) / getColumnCount();
    }

    /** The position of a single row within the singles, or -1 for a grid row. */
    private int singleIndex(int position) {
        // With 2 singles and 3 grid rows, singles first gives singles at 0 and 1 and grid rows at
        // 2 to 4; singles last puts grid rows at 0 to 2 and makes position 3 single 0.
        int index = hasSingleFirst() ? position : position - getGridRowCount();
        return index >= 0 && index < getSingleCount() ? index : -1;
    }

    @Override
    public int getCount() {
        return getSingleCount() + getGridRowCount();
    }

    @Override
    public Object getItem(int position) {
        int single = singleIndex(position);
        // Grid rows have no single item, so they report null.
        return single >= 0 ? getSingleItem(single) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return singleIndex(position) >= 0 ? TYPE_SINGLE : TYPE_GRID_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int single = singleIndex(position);
        if (single >= 0) {
            return getSingleView(single, convertView, parent);
        }
        int row = hasSingleFirst() ? position - getSingleCount() : position;
        // Only grid-row views come back here, because getItemViewType keeps the two kinds apart in
        // recycling.
        LinearLayout rowView = (LinearLayout) convertView;
        if (rowView == null) {
            rowView = new LinearLayout(context);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        int first = row * getColumnCount();
        // The last row may be short: with 7 cells in 3 columns, row 2 starts at cell 6 and holds 1
        // cell.
        int size = Math.min(getColumnCount(), getGridCount() - first);
        for (int i = 0; i < size; i++) {
            View old = i < rowView.getChildCount() ? rowView.getChildAt(i) : null;
            View cell = getGridView(first + i, old, rowView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getItemWidth(), getItemWidth());
            lp.leftMargin = i > 0 ? getHorizontalSpacing() : 0;
            lp.bottomMargin = getVerticalSpacing();
            cell.setLayoutParams(lp);
            // A cell the subclass built fresh instead of reusing replaces the old child at the
            // same index.
            if (cell != old) {
                if (old != null) {
                    rowView.removeViewAt(i);
                }
                rowView.addView(cell, i);
            }
        }
        // Cells left over from a recycled longer row are dropped.
        while (rowView.getChildCount() > size) {
            rowView.removeViewAt(size);
        }
        return rowView;
    }
}
