/*
 * Detects double clicks per view. The first click on a view creates a PendingClick stored in a map
 * keyed by that view. The next click on the same view completes and removes it, and calls
 * onDoubleClick when the two clicks are no more than TIME_LIMIT milliseconds apart. Each
 * PendingClick also posts a delayed task on the view's handler for that same interval.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import java.util.HashMap;

/**
 * 记录 View 的点击，同一 View 在 200ms 内再次点击时回调 onDoubleClick
 */

public class DoubleClickHelper {

    /**
     * Largest gap in milliseconds counted as a double click, and the delay of each pending click's
     * posted task.
     */
    private static final long TIME_LIMIT = 200;

    ClickListener mListener;
    HashMap<View, PendingClick> mPendingClicks = new HashMap<View, PendingClick>();

    public DoubleClickHelper(ClickListener listener) {
        setListener(listener);
    }

    private void setListener(ClickListener listener) {
        mListener = listener;
        if (mListener == null) {
            mPendingClicks.clear();
        }
    }

    /**
     * Ignored while no listener is set. The second click always drops the entry, even when
     * complete finds the gap too long.
     */
    public void handleClick(View targetView, Object data) {
        if (mListener != null) {
            PendingClick pending = mPendingClicks.get(targetView);
            if (pending == null) {
                pending = new PendingClick(targetView);
                pending.mData = data;
                mPendingClicks.put(targetView, pending);
            } else {
                pending.complete(data);
                mPendingClicks.remove(targetView);
            }
        }
    }

    public interface ClickListener {
        void onSingleClick(View view, Object data);
        void onDoubleClick(View view, Object data);
    }

    class PendingClick {
        View  mView;
        Object mData;
        long mTimestamp;
        Runnable mTimeoutTask = new DeferredRemovalRunnable(this, DoubleClickHelper.this);

        PendingClick(View v) {
            mView = v;
            mTimestamp = System.currentTimeMillis();
            // Requires an attached view, since getHandler returns null otherwise.
            v.getHandler().postDelayed(mTimeoutTask, TIME_LIMIT);
        }

        public boolean complete(Object data) {
            boolean result = false;
            long time = System.currentTimeMillis();
            long span = time - mTimestamp;
            if (Math.abs(span) > TIME_LIMIT) {
                result = false;
            } else {
                mView.getHandler().removeCallbacks(mTimeoutTask);
                if (mListener != null) {
                    mListener.onDoubleClick(mView, data);
                }
                result = true;
            }

            return result;
        }
    }
}
