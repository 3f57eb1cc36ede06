/*
 * Builds the same row-of-items grid as the flat grid adapter, but within sections: each section's
 * items are split into rows of getColumnCount, and each row is one horizontal LinearLayout built
 * in getSectionView. Section sizes and row counts are cached in SparseArrays keyed by section, and
 * row sizes in a map keyed by the text section-row. Column count, spacing and item width sit in
 * fields flagged -1 until computed. Both notify methods clear all of these before notifying, so
 * changed sections are read again from getSectionItemCount.
 */
package com.zendavo.app.view.refreshlistview.gridpinned;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderBaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Pinned Grid Adapter
 * 
 */
public abstract class BasePinnedGridAdapter extends PinnedHeaderBaseAdapter implements PinnedGridDataSource {
    private Context context = null;
    private int cachedColumnCount = -1;
    private int itemWidth = -1;
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;
    private SparseArray<Integer> sectionSizes = null;
    private SparseArray<Integer> sectionRowCounts = null;
    /**
     * Keys are built as section + "-" + row, so "2-0" is the first row of section 2.
     */
    private Map<String, Integer> rowSizeCache = null;

    public BasePinnedGridAdapter(Context context) {
        this.context = context;
        rowSizeCache = new HashMap<String, Integer>();
        sectionSizes = new SparseArray<Integer>();
        sectionRowCounts = new SparseArray<Integer>();
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before the superclass notifies observers, because they may read row counts
        // straight away.
        resetCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        resetCache();
        super.notifyDataSetInvalidated();
    }

    private void resetCache() {
        cachedColumnCount = -1;
        itemWidth = -1;
        rowSizeCache.clear();
        sectionSizes.clear();
        sectionRowCounts.clear();
        horizontalSpacing = -1;
        verticalSpacing = -1;
    }

    @Override
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public final int getItemWidth() {
        // Same split as the flat grid: the screen width minus both paddings and the gaps between
        // columns, divided evenly with integer division.
        if (itemWidth == -1) {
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
    public final Object getSectionItem(int section, int index) {
        // Rows hold several items, so no single item is returned here.
        return null;
    }

    @Override
    public final int getSectionRowCount(int section) {
        Integer count = sectionRowCounts.get(section);
        if (count != null) {
            return count;
        }

        int sectionSize = cachedSectionSize(section);
        // Rounds up per section: 7 items in 3 columns give 2 full rows plus 1, so 3 rows. The
        // count is stored for that section until the next reset.
        count = sectionSize / cachedColumnCount();
        count += (sectionSize % cachedColumnCount() > 0) ? 1 : 0;
        sectionRowCounts.put(section, count);
        return count;
    }

    private int getRowSize(int section, int row) {
        Integer rowSize = rowSizeCache.get(section + "-" + row);
        if (rowSize != null) {
            return rowSize;
        }

        rowSize = cachedColumnCount();
        // Unlike the flat grid, this check runs for every row. With 7 items and 3 columns, row 2
        // gives 3 * 3 = 9 > 7, so it holds 7 - 6 = 1 item, while rows 0 and 1 keep 3.
        if ((row + 1) * cachedColumnCount() > cachedSectionSize(section)) {
            rowSize = cachedSectionSize(section) - cachedColumnCount() * row;
        }

        rowSizeCache.put(section + "-" + row, rowSize);
        return rowSize;
    }

    private int cachedColumnCount() {
        if (cachedColumnCount == -1) {
            cachedColumnCount = getColumnCount();
        }
        return cachedColumnCount;
    }

    /**
     * Asks getSectionItemCount once per section and reuses the answer until resetCache.
     */
    private int cachedSectionSize(int section) {
        Integer sectionSize = sectionSizes.get(section);
        if (sectionSize != null) {
            return sectionSize;
        }

        sectionSize = getSectionItemCount(section);
        sectionSizes.put(section, sectionSize);
        return sectionSize;
    }

    @Override
    public View getSectionView(int section, int row, View convertView, ViewGroup parent) {
        int rowSize = 0;
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            convertView = linearLayout;
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            fillSection(linearLayout, section, row, parent);
        } else {
            rowSize = getRowSize(section, row);
            LinearLayout linearLayout = (LinearLayout) convertView;

            // A recycled row whose child count differs from this row's size is rebuilt from
            // scratch. An equal count lets getItemView reuse each child, which is then swapped
            // back in at the same index.
            if (linearLayout.getChildCount() != rowSize) {
                linearLayout.removeAllViews();
                fillSection(linearLayout, section, row, parent);
            } else {
                for (int i = 0; i < rowSize; i++) {
                    View childView = getItemView(section, (row * cachedColumnCount() + i), linearLayout.getChildAt(i), parent);
                    applyLayoutParams(childView, i);
                    linearLayout.removeViewAt(i);
                    linearLayout.addView(childView, i);
                }
            }
        }
        return convertView;
    }

    private void fillSection(LinearLayout linearLayout, int section, int row, ViewGroup parent) {
        int rowSize = getRowSize(section, row);
        for (int i = 0; i < rowSize; i++) {
            // Item indexes are relative to the section: row r and column i map to r * columns + i.
            View childView = getItemView(section, (row * cachedColumnCount() + i), null, parent);
            applyLayoutParams(childView, i);
            linearLayout.addView(childView);
        }
    }

	private void applyLayoutParams(View childView, int index) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childView.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = getItemWidth();
        }
        // Only columns after the first get the horizontal gap as a left margin, and the bottom
        // margin is only set when the vertical spacing is positive.
        if (index >= 1) {
            lp.leftMargin = cachedHorizontalSpacing();
        }
        if (cachedVerticalSpacing() > 0) {
            lp.bottomMargin = cachedVerticalSpacing();
        }
        childView.setLayoutParams(lp);
    }
}
