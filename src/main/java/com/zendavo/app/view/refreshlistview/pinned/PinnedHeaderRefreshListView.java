/*
 * After the list draws its children, dispatchDraw finds the section of the first visible adapter
 * row, gets that section's header view from the adapter and draws it at the top, shifted up as the
 * next header reaches it. The pinned view is never added to the hierarchy: it is measured, laid
 * out and drawn by hand on every frame, and the previous one is reused as convertView. Positions
 * from ListView include its header views, so drawing and clicks subtract getHeaderViewsCount
 * before asking the adapter.
 */
package com.zendavo.app.view.refreshlistview.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zendavo.app.view.refreshlistview.RefreshListView;

/**
 * Pull-to-refresh list over a PinnedHeaderBaseAdapter: the header of the section at the top stays
 * pinned above the rows until the next section's header pushes it out, and clicks are reported as
 * section or row clicks.
 */
public class PinnedHeaderRefreshListView extends RefreshListView {

    public interface OnPinnedItemClickListener {
        void onGroupClick(AdapterView<?> parent, View view, int groupPosition, long id);

        void onChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);
    }

    private PinnedHeaderBaseAdapter pinnedAdapter = null;
    private boolean pinned = true;
    private boolean headerIsTranslucent = false;
    private View pinnedHeader = null;

    public PinnedHeaderRefreshListView(Context context) {
        super(context);
    }

    public PinnedHeaderRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter turns off pinning and section clicks.
        pinnedAdapter = adapter instanceof PinnedHeaderBaseAdapter ? (PinnedHeaderBaseAdapter) adapter : null;
        // Cleared so a header view from the previous adapter is not passed back as convertView.
        pinnedHeader = null;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        invalidate();
    }

    /**
     * A translucent pinned header lets the rows under it show through.
     */
    public void setHeaderIsTranslucent(boolean translucent) {
        headerIsTranslucent = translucent;
        invalidate();
    }

    public void setOnPinnedItemClickListener(final OnPinnedItemClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int adapterPosition = position - getHeaderViewsCount();
                // Taps on list header or footer views are ignored, as is any tap while no listener
                // or sectioned adapter is set.
                if (listener == null || pinnedAdapter == null || adapterPosition < 0 || adapterPosition >= pinnedAdapter.getCount()) {
                    return;
                }
                int section = pinnedAdapter.getSectionForPosition(adapterPosition);
                int row = pinnedAdapter.getRowInSection(adapterPosition);
                if (row < 0) {
                    listener.onGroupClick(parent, view, section, id);
                } else {
                    listener.onChildClick(parent, view, section, row, id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!pinned || pinnedAdapter == null || pinnedAdapter.getCount() == 0) {
            return;
        }
        int firstPosition = getFirstVisiblePosition() - getHeaderViewsCount();
        // Negative while a list header view is the first visible child, so nothing is pinned then.
        if (firstPosition < 0 || firstPosition >= pinnedAdapter.getCount()) {
            return;
        }
        int section = pinnedAdapter.getSectionForPosition(firstPosition);
        if (section < 0 || !pinnedAdapter.hasSectionHeader(section)) {
            return;
        }
        pinnedHeader = pinnedAdapter.getSectionView(section, pinnedHeader, this);
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The width is the list's inner width, and the unconstrained height lets the header take
        // its natural height.
        pinnedHeader.measure(widthSpec, heightSpec);
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());

        // The next section's header pushes the pinned one up as it reaches it.
        float offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int position = firstPosition + i;
            // Child i shows position firstPosition + i; the first child is skipped and footer
            // positions are passed over.
            if (position <= firstPosition || position >= pinnedAdapter.getCount()) {
                continue;
            }
            if (pinnedAdapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    // A 40 px pinned header with the next header's top at 25 gives an offset of
                    // -15, so its bottom meets the next header.
                    offset = top - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        // The clip is set in the shifted coordinates, so drawing stays within the header's
        // measured height.
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        if (headerIsTranslucent) {
            // Alpha 200 of 255 draws the header at about 78 percent opacity.
            canvas.saveLayerAlpha(0, 0, getWidth(), pinnedHeader.getMeasuredHeight(), 200);
        }
        pinnedHeader.draw(canvas);
        // Restoring to the first save also pops the alpha layer.
        canvas.restoreToCount(save);
    }
}
