/*
 * Lays items out one itemHeight apart around the vertical centre: selectedIndex sits on the centre
 * line and moveOffset shifts everything by the current drag. onTouchEvent adds each move to
 * moveOffset and changes selectedIndex whenever the offset passes half an item, so the offset
 * stays near the selected row. On release, a java.util.Timer sends a message every 10 ms to the
 * PickerFlingHandler built with this view, until the timer is cancelled. moveOffset, timer and
 * performSelect are package-visible.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A vertical wheel of texts. Dragging moves the items; on release the wheel settles on the nearest
 * item and the listener gets the selected text.
 */
public class PickerView extends View {

    public interface OnPickerSelectListener {
        void onPickerSelect(String selected);
    }

    /**
     * setData copies the caller's items into this list, so later changes to the caller's list do
     * not reach the wheel.
     */
    private final List<String> data = new ArrayList<>();
    private int selectedIndex = 0;
    /** How far the items are dragged off their resting place, in px. */
    float moveOffset = 0;
    /**
     * Non-null only between the start of a settle and its cancel; a new touch cancels it.
     */
    Timer timer;
    private final PickerFlingHandler handler = new PickerFlingHandler(this);
    private OnPickerSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight = DensityUtils.dpToPx(40);
    private final float maxTextSize = DensityUtils.dpToPx(20);
    private final float minTextSize = DensityUtils.dpToPx(14);
    private float lastTouchY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
    }

    public void setOnSelectListener(OnPickerSelectListener listener) {
        selectListener = listener;
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Pulls the kept index into the new range, e.g. index 5 with 3 items becomes 2; an empty
        // list gives max(0, -1), which is 0.
        selectedIndex = Math.max(0, Math.min(selectedIndex, data.size() - 1));
        invalidate();
    }

    public void setSelected(int index) {
        // An out-of-range index is ignored. A valid one also zeroes the offset so the item rests
        // exactly on the centre line, and it does not call the listener.
        if (index >= 0 && index < data.size()) {
            selectedIndex = index;
            moveOffset = 0;
            invalidate();
        }
    }

    void performSelect() {
        // An empty list or a missing listener reports nothing.
        if (selectListener != null && !data.isEmpty()) {
            selectListener.onPickerSelect(data.get(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Example: height 200, itemHeight 40, selected 2 and offset 10 put item 3 at 100 + 40
            // + 10 = 150.
            float y = centerY + (i - selectedIndex) * itemHeight + moveOffset;
            float distance = Math.abs(y - centerY);
            // Items more than half the height plus one item away from the centre are skipped.
            if (distance > getHeight() / 2f + itemHeight) {
                continue;
            }
            // Items shrink and fade with their distance from the centre line.
            float scale = Math.max(0f, 1f - distance / (getHeight() / 2f + itemHeight));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            // Scale 1 at the centre gives maxTextSize and alpha 255, and scale 0 at the cut-off
            // gives minTextSize and alpha 80; halfway gives alpha 167.
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent puts the text's vertical middle
            // on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any settle, so the finger takes over from the offset as it stands.
                cancelTimer();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Past half an item the next item becomes the selected one; the ends do not wrap.
                while (moveOffset > itemHeight / 2 && selectedIndex > 0) {
                    // Example with itemHeight 40: an offset of 50 at index 3 becomes index 2 with
                    // offset 10; at index 0 the offset just keeps growing.
                    selectedIndex--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && selectedIndex < data.size() - 1) {
                    selectedIndex++;
                    moveOffset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startSettle();
                break;
            default:
                break;
        }
        // Returning true keeps the move, up and cancel events coming to this view.
        return true;
    }

    private void startSettle() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread; each tick only sends a message
                // to the handler.
                handler.sendMessage(handler.obtainMessage());
            }
        }, 0, 10);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
