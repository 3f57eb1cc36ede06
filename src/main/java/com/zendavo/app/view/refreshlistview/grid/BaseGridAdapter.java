/*
 * Lays out a flat list of items as a grid by making each list row a horizontal LinearLayout that
 * holds up to getColumnCount item views. The list sees rows, not items: getCount returns the row
 * count, and getView fills a row by asking getItemView for each item index in it. Item count,
 * column count, spacing, item width and last row size are computed lazily and cached, with -1
 * meaning not yet computed. Both notify methods clear these caches, so the values are read again
 * from the subclass.
 */
package com.zendavo.app.view.refreshlistview.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Grid Adapter
 * 
 */
public abstract class BaseGridAdapter extends BaseAdapter implements GridDataSource {
    private Context context = null;
    private int rowCount = -1;
    private int itemCount = -1;
    private int columnCount = -1;
    private int itemWidth = -1;
    private int lastRowSize = -1;
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;

    public BaseGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        // Observers notified by the superclass may call getCount at once, so the caches are
        // cleared before notifying.
        resetCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        resetCache();
        super.notifyDataSetInvalidated();
    }

    private void resetCache() {
        rowCount = -1;
        columnCount = -1;
        itemCount = -1;
        itemWidth = -1;
        horizontalSpacing = -1;
        verticalSpacing = -1;
        lastRowSize = -1;
    }

    @Override
    public final int getCount() {
        // Rounds up: 10 items in 3 columns give 10 / 3 = 3 full rows plus 1 for the remainder, so
        // 4 rows. getColumnCount must be positive, or the division throws ArithmeticException.
        if (rowCount == -1) {
            rowCount = cachedItemCount() / cachedColumnCount();
            rowCount += (cachedItemCount() % cachedColumnCount() > 0) ? 1 : 0;
        }
        return rowCount;
    }

    @Override
    public final Object getItem(int index) {
        // Rows have no single data item; getItemId uses the row position as the id.
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public final int getItemWidth() {
        if (itemWidth == -1) {
            // The screen width, minus both paddings and one spacing for each gap between columns,
            // is split evenly with integer division: width 1080, no padding, spacing 10 and 3
            // columns give (1080 - 20) / 3 = 353.
            itemWidth = (getScreenWidth() - getPaddingLeft() - getPaddingRight() - cachedHorizontalSpacing() * (cachedColumnCount() - 1))
                    / cachedColumnCount();
        }
        return itemWidth;
    }

    @Override
    public int getVerticalSpacing() {
        return 0;
    }

    private int cachedVerticalSpacing() {
        if (verticalSpacing == -1) {
            verticalSpacing = getVerticalSpacing();
        }
        return verticalSpacing;
    }

    @Override
    public int getHorizontalSpacing() {
        return 0;
    }

    private int cachedHorizontalSpacing() {
        if (horizontalSpacing == -1) {
            horizontalSpacing = getHorizontalSpacing();
        }
        return horizontalSpacing;
    }

    @Override
    public int getPaddingLeft() {
        return 0;
    }

    @Override
    public int getPaddingRight() {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Kept final at the single default view type so every recycled convertView is a row
        // LinearLayout, which getView casts to.
        return super.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        int rowSize = 0;
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            convertView = linearLayout;
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            fillRow(linearLayout, index, parent);
        } else {
            rowSize = getRowSize(index);
            LinearLayout linearLayout = (LinearLayout) convertView;

            // A recycled row with a different number of children, such as a full row reused for a
            // shorter last row, is rebuilt. Otherwise each child is passed back to getItemView for
            // reuse and put back at the same position.
            if (linearLayout.getChildCount() != rowSize) {
                linearLayout.removeAllViews();
                fillRow(linearLayout, index, parent);
            } else {
                for (int i = 0; i < rowSize; i++) {
                    View childView = getItemView((index * cachedColumnCount() + i), linearLayout.getChildAt(i), parent);
                    applyLayoutParams(childView, i);
                    linearLayout.removeViewAt(i);
                    linearLayout.addView(childView, i);
                }
            }
        }
        return convertView;
    }

    private void fillRow(LinearLayout linearLayout, int index, ViewGroup parent) {
        int rowSize = getRowSize(index);
        for (int i = 0; i < rowSize; i++) {
            View childView = getItemView((index * cachedColumnCount() + i), null, parent);
            applyLayoutParams(childView, i);
            linearLayout.addView(childView);
        }
    }

	private void applyLayoutParams(View childView, int index) {
        // Item views must carry either no params or LinearLayout params, or this cast fails. Only
        // columns after the first get a left margin, which matches the columnCount - 1 gaps
        // counted in getItemWidth.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childView.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = getItemWidth();
        }
        if (index > 0) {
            lp.leftMargin = cachedHorizontalSpacing();
        }
        lp.bottomMargin = cachedVerticalSpacing();
        childView.setLayoutParams(lp);
    }

    private int getRowSize(int index) {
        int rowSize = cachedColumnCount();
        // Only the last row can be short. With 10 items and 3 columns, row 3 gives (3 + 1) * 3 =
        // 12 > 10, so it holds 10 - 9 = 1 item.
        if (index == getCount() - 1) {
            if (lastRowSize == -1) {
                if ((index + 1) * cachedColumnCount() > cachedItemCount()) {
                    lastRowSize = cachedItemCount() - cachedColumnCount() * index;
                } else {
                    lastRowSize = cachedColumnCount();
                }
            }
            rowSize = lastRowSize;
        }
        return rowSize;
    }

    private int cachedColumnCount() {
        if (columnCount == -1) {
            columnCount = getColumnCount();
        }
        return columnCount;
    }

    private int cachedItemCount() {
        if (itemCount == -1) {
            itemCount = getItemCount();
        }
        return itemCount;
    }
}
