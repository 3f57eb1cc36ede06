/*
 * Keeps a list of strings and a selected index. onDraw places each entry at the centre, plus
 * (index - selected) rows, plus scrollOffset, and shrinks and greys entries the farther they are
 * from the centre. Dragging changes scrollOffset and shifts selected each time the offset passes
 * half a row, so between the list's ends the offset stays within about half a row. On release, a
 * task on a daemon Timer ticks every 10ms to run the snap. The timer is cancelled when the view is
 * detached.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tortezo.datouduobao.core.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A wheel of text entries: the selected entry is drawn in the middle, its neighbours above and
 * below. Dragging moves the wheel one entry per row height; on release the wheel snaps back to
 * rest (PickerFlingHandler, one step per PickerFlingTimerTask tick) and reports the entry in the
 * middle to the select listener.
 */
public class DBPickerView extends View {
    /**
     * setData copies into this list, so later changes to the caller's list do not show here.
     */
    private final List<String> data = new ArrayList<String>();
    /**
     * Index into data. It is 0 on an empty list, which is why readers check it against
     * data.size().
     */
    private int selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row pitch in pixels, which is also how far a drag must move to change the entry by one.
     */
    private final float rowHeight = DensityUtil.dpToPx(36f);
    /**
     * Y of the previous touch event, so each move adds only the change since then.
     */
    private float lastY;
    /**
     * Created on the first release and reused after that; cleared on detach.
     */
    private Timer timer;
    private final PickerFlingHandler handler = new PickerFlingHandler(this);
    /**
     * May be null; notifySelected then does nothing.
     */
    private PickerSelectListener selectListener;
    /** How far the wheel is drawn from rest, in pixels; the snap steps it back to 0. */
    float scrollOffset;
    /** The running snap, or null at rest. */
    TimerTask scrollTask;

    public DBPickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the list and resets the selection to the first entry. scrollOffset is left as it
     * is.
     */
    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        invalidate();
    }

    /**
     * An index outside the list leaves the selection unchanged.
     */
    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(PickerSelectListener listener) {
        selectListener = listener;
    }

    /** The entry in the middle, or null while there is none. */
    public String getSelectedText() {
        return selected < data.size() ? data.get(selected) : null;
    }

    /**
     * Does nothing when there is no listener or the list is empty.
     */
    void notifySelected() {
        if (selectListener != null && selected < data.size()) {
            selectListener.onSelected(data.get(selected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread so no tick runs against a detached view. Clearing both fields
        // makes the next release build a fresh timer and task.
        if (timer != null) {
            timer.cancel();
            timer = null;
            scrollTask = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Example: with selected 2 and no scroll, entry 0 sits two rows above the centre and
            // entry 3 one row below it.
            float y = centerY + (i - selected) * rowHeight + scrollOffset;
            // Entries more than a row beyond either edge are skipped. The one row of slack keeps
            // partly visible entries drawn while dragging.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            // distance goes from 0 at the centre to 1 at an edge. The +1 keeps the divisor above
            // zero when the view's height is 0.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f + 1));
            // Text shrinks from 16dp at the centre to 12dp at the edges.
            paint.setTextSize(DensityUtil.dpToPx(16f - 4f * distance));
            paint.setColor(i == selected ? 0xff333333 : 0xff999999);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // drawText takes a baseline, so subtracting half of ascent+descent centres the glyphs
            // on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap, so the drag starts from where the wheel
                // currently stands.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // a row's worth of drag moves the selection one entry, within the list's ends
                while (scrollOffset > rowHeight / 2 && selected > 0) {
                    // Example: rowHeight 36 and a 50px downward drag give an offset of 50, which
                    // is over 18, so selected drops by one and the offset becomes 14.
                    selected--;
                    scrollOffset -= rowHeight;
                }
                // At either end of the list these loops stop, so the offset can grow past half a
                // row. The snap then pulls it back.
                while (scrollOffset < -rowHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    scrollOffset += rowHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any earlier snap is cancelled first, so only one task moves the offset at a
                // time.
                if (scrollTask != null) {
                    scrollTask.cancel();
                }
                if (timer == null) {
                    // A daemon thread, so the timer never keeps the process alive.
                    timer = new Timer(true);
                }
                scrollTask = new PickerFlingTimerTask(this, handler);
                // Starts at once and repeats every 10ms until it is cancelled.
                timer.schedule(scrollTask, 0, 10);
                break;
            default:
                break;
        }
        // Always returns true, so the view keeps getting the move, up and cancel events of the
        // gesture.
        return true;
    }
}
