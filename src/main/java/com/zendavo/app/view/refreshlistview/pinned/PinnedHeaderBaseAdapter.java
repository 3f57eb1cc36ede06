/*
 * Flattens sections into ListView positions. Every count and lookup walks the sections from the
 * first, adding one for a header plus the section's row count, so each call is linear in the
 * number of sections. Row -1 marks a header, and headers and rows use separate view types so their
 * views are never recycled into each other.
 */
package com.zendavo.app.view.refreshlistview.pinned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a list split into sections: each section is an optional header row followed by its
 * rows. Positions run over all sections in order.
 */
public abstract class PinnedHeaderBaseAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    public abstract int getSectionCount();

    public abstract int getSectionRowCount(int section);

    public abstract Object getSectionItem(int section, int row);

    public abstract View getSectionView(int section, int row, View convertView, ViewGroup parent);

    /**
     * The header row of a section.
     */
    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    /**
     * Override to return false for a section that has only rows.
     */
    public boolean hasSectionHeader(int section) {
        return true;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += (hasSectionHeader(section) ? 1 : 0) + getSectionRowCount(section);
        }
        return count;
    }

    /**
     * The section the position falls in, or -1 past the end.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = (hasSectionHeader(section) ? 1 : 0) + getSectionRowCount(section);
            // Section 0 with a header and 2 rows covers positions 0 to 2, so position 3 is the
            // first entry of section 1.
            if (position < start + size) {
                return section;
            }
            start += size;
        }
        return -1;
    }

    /**
     * The row inside its section, or -1 when the position is the section's header.
     */
    public int getRowInSection(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int header = hasSectionHeader(section) ? 1 : 0;
            int size = header + getSectionRowCount(section);
            if (position < start + size) {
                // Subtracting the header offset gives -1 for the header itself: in the example
                // above position 0 is row -1 and position 1 is row 0.
                return position - start - header;
            }
            start += size;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        // Past the end the row is also -1, so the section check keeps such a position from
        // counting as a header.
        return getSectionForPosition(position) >= 0 && getRowInSection(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int row = getRowInSection(position);
        // Headers and positions past the end have no item.
        return (section < 0 || row < 0) ? null : getSectionItem(section, row);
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
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int row = getRowInSection(position);
        // A header position goes to the overload without a row.
        if (row < 0) {
            return getSectionView(section, convertView, parent);
        }
        return getSectionView(section, row, convertView, parent);
    }
}
