/*
 * A LinearLayout that draws a divider drawable between children by reserving room for it in each
 * child's leading margin during measuring and painting the drawable into that margin in onDraw.
 * The divider, its padding and the showDividers flags are read from a default style attribute, not
 * from XML attributes. measureChildWithMargins and the draw methods both use shouldDrawDivider, so
 * the room that is reserved and the dividers that are drawn come from the same rule.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class DividerLinearLayout extends LinearLayout {

    private static final int DIVIDER_INDEX = 0;
    private static final int SHOW_DIVIDERS_INDEX = 1;
    private static final int DIVIDER_PADDING_INDEX = 2;

    /**
     * The order must match the *_INDEX constants, because TypedArray values are read by their
     * position in this array.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    private Drawable divider;
    private int dividerPadding;
    private int dividerWidth;
    private int dividerHeight;
    private int showDividers;

    public DividerLinearLayout(Context context, int defStyleAttr) {
        super(context);
        // With a null AttributeSet, values come only from the style that defStyleAttr points to in
        // the theme, and each falls back to its default (no drawable, padding 0, showDividers 0).
        TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyleAttr, 0);
        setDividerDrawable(a.getDrawable(DIVIDER_INDEX));
        dividerPadding = a.getDimensionPixelSize(DIVIDER_PADDING_INDEX, 0);
        showDividers = a.getInteger(SHOW_DIVIDERS_INDEX, 0);
        a.recycle();
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Passing the same instance again skips the size update and the relayout.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            // The intrinsic size is the divider's thickness; a drawable with no intrinsic size
            // reports -1 here.
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // onDraw is only needed while there is a divider; with a null divider, drawing for this
        // view can be skipped.
        setWillNotDraw(divider == null);
        // Margins come from the divider size, so a new drawable needs a new measure pass.
        requestLayout();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                           int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();

        // The margin is written into the child's own LayoutParams before the parent measures it,
        // so the divider's thickness is counted in the child's slot; in a vertical layout it
        // becomes the top margin, in a horizontal one the left margin.
        if (shouldDrawDivider(index)) {
            if (orientation == LinearLayout.VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1 && shouldDrawDivider(count)) {
            if (orientation == LinearLayout.VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }

        // Measuring happens after the margins are set, so super sees the reserved divider room.
        super.measureChildWithMargins(child, parentWidthMeasureSpec,
                widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == LinearLayout.VERTICAL) {
                drawVertical(canvas);
            } else {
                drawHorizontal(canvas);
            }
        }
        // Dividers are painted before super.onDraw, which draws this view's own content but not
        // its children.
        super.onDraw(canvas);
    }

    private void drawVertical(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // GONE children take no space and so get no divider.
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    // The divider sits in the top margin that measureChildWithMargins reserved, so
                    // it starts that many pixels above the child's top.
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        if (shouldDrawDivider(count)) {
            final View lastChild = getChildAt(count - 1);
            final int bottom = lastChild == null
                    ? getHeight() - getPaddingBottom() - dividerHeight
                    : lastChild.getBottom();
            drawHorizontalDivider(canvas, bottom);
        }
    }

    private void drawHorizontal(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (shouldDrawDivider(count)) {
            final View lastChild = getChildAt(count - 1);
            final int right = lastChild == null
                    ? getWidth() - getPaddingRight() - dividerWidth
                    : lastChild.getRight();
            drawVerticalDivider(canvas, right);
        }
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // The divider spans the width inside the padding, inset by dividerPadding on each side;
        // with width 300, side padding 10 and dividerPadding 5 it runs from x 15 to x 285 and is
        // dividerHeight tall.
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        // Same as the horizontal case turned sideways: dividerWidth wide, spanning the height
        // inside the top and bottom padding less dividerPadding.
        divider.setBounds(left, getPaddingTop() + dividerPadding,
                left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    private boolean shouldDrawDivider(int index) {
        // The first child and the index equal to the child count never get a divider, and nothing
        // is drawn unless SHOW_DIVIDER_MIDDLE is set in showDividers.
        if (index == 0 || index == getChildCount() || (showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
            return false;
        }
        // A divider goes before a child only if some earlier child is not GONE; with children A
        // (GONE), B and C, B gets none and C gets one.
        for (int i = index - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() != GONE) {
                return true;
            }
        }
        return false;
    }
}
