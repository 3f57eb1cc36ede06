/*
 * Item decoration for a RecyclerView grid: getItemOffsets reserves a strip of height pixels to the
 * right of and below each cell, and onDraw paints strips there with the drawable when one was
 * loaded, otherwise with a solid paint of the given colour. The span count comes from a
 * GridLayoutManager, or is 1 for any other layout manager, in which case every item gets a bottom
 * offset and no right offset.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个单元格的右边和下边留出height像素，用颜色或drawable填充。
 */
class RecycleGridDivider extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int height;
    private Drawable drawable;

    RecycleGridDivider(Context context, int height, int color) {
        this.height = height;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * drawableId为0时只用颜色
     */
    RecycleGridDivider(Context context, int color, int height, int drawableId) {
        // This constructor takes color before height and passes them into the three-argument
        // constructor in that one's order.
        this(context, height, color);
        if (drawableId != 0) {
            // Once set, the drawable replaces the paint for every strip.
            this.drawable = context.getResources().getDrawable(drawableId);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        // getChildAdapterPosition returns -1 for a view no longer in the adapter; then (-1 + 1) %
        // spanCount is 0, so that view gets no right offset.
        int position = parent.getChildAdapterPosition(view);
        // 最右一列不留右边距
        int right = (position + 1) % spanCount == 0 ? 0 : height;
        // Example with 3 spans: positions 2, 5 and 8 give (p + 1) % 3 == 0, so the last column
        // gets right 0 while every cell keeps a bottom of height; this assumes each item takes one
        // span.
        outRect.set(0, 0, right, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // The bottom strip runs height past the right edge, so it also fills the corner square
        // below the right strip.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // 下边
            fill(c, child.getLeft(), child.getBottom(), child.getRight() + height, child.getBottom() + height);
            // 右边
            fill(c, child.getRight(), child.getTop(), child.getRight() + height, child.getBottom());
        }
    }

    /**
     * Both strips go through here, so switching between drawable and colour needs no change in
     * onDraw.
     */
    private void fill(Canvas c, int left, int top, int right, int bottom) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        } else {
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
