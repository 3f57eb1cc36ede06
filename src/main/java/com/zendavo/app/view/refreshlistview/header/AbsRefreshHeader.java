/*
 * Keeps the header's refresh state and visible height and leaves the drawing to subclasses. onPull
 * moves the height and flips between normal and ready; the refresh calls move through refreshing,
 * success or failure and back to normal. Each real change reaches onStateChanged once. Subclasses
 * own the height: setVisiableHeight must store the value in visiableHeight, since onPull's next
 * step starts from it.
 */
package com.zendavo.app.view.refreshlistview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-down header of RefreshListView. It is normal while pulled less than its normal height,
 * ready once pulled past it, refreshing after release, then shows success or failure until reset.
 */
public abstract class AbsRefreshHeader extends LinearLayout {

    public enum HeaderState {
        NORMAL, READY, REFRESHING, SUCCESS, FAIL
    }

    private HeaderState state = HeaderState.NORMAL;
    /**
     * The threshold for ready; while it is 0 or unset the header never turns ready.
     */
    private int headerNormalHeight;
    /**
     * -1 until a height has been applied, so the first setVisiableHeight is never skipped.
     */
    protected int visiableHeight = -1;
    private long beginMillis = 0;

    public AbsRefreshHeader(Context context) {
        super(context);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderNormalHeight(int headerNormalHeight) {
        this.headerNormalHeight = headerNormalHeight;
    }

    public int getVisiableHeight() {
        return visiableHeight;
    }

    public void setShowTips(boolean showTips) {
        onShowTipsChanged(showTips);
    }

    /**
     * When the current refresh started, for the list's minimum refresh time.
     */
    public long getBeginMillis() {
        return beginMillis;
    }

    public boolean isNormal() {
        return state == HeaderState.NORMAL;
    }

    public boolean isReadyToRefresh() {
        return state == HeaderState.READY;
    }

    public boolean isRefreshing() {
        return state == HeaderState.REFRESHING;
    }

    public boolean isRefreshSuccess() {
        return state == HeaderState.SUCCESS;
    }

    public boolean isRefreshFail() {
        return state == HeaderState.FAIL;
    }

    public void startRefreshing() {
        // Stamped before the state change, and again on a repeat call even though the state stays
        // refreshing.
        beginMillis = System.currentTimeMillis();
        setState(HeaderState.REFRESHING);
    }

    public void showRefreshSuccess() {
        setState(HeaderState.SUCCESS);
    }

    public void showRefreshFail() {
        setState(HeaderState.FAIL);
    }

    public void reset() {
        setState(HeaderState.NORMAL);
    }

    /**
     * Grows or shrinks the header by the (already damped) finger distance. Outside a refresh the
     * header turns ready once it reaches its normal height and back to normal below it.
     */
    public void onPull(int distance) {
        // An unset height of -1 counts as 0, and the result never drops below 0. With a normal
        // height of 120, a visible 100 pulled by 30 gives 130 and turns ready; a later pull of -20
        // gives 110 and returns to normal.
        int height = Math.max(0, Math.max(visiableHeight, 0) + distance);
        setVisiableHeight(height);
        // While refreshing, succeeded or failed, only the height changes.
        if (isNormal() && headerNormalHeight > 0 && height >= headerNormalHeight) {
            setState(HeaderState.READY);
        } else if (isReadyToRefresh() && height < headerNormalHeight) {
            setState(HeaderState.NORMAL);
        }
    }

    private void setState(HeaderState newState) {
        // Setting the current state again does nothing, so subclasses see each transition once.
        if (state == newState) {
            return;
        }
        HeaderState oldState = state;
        state = newState;
        onStateChanged(oldState, newState);
    }

    protected abstract void onStateChanged(HeaderState oldState, HeaderState newState);

    protected abstract void onShowTipsChanged(boolean showTips);

    public abstract void setVisiableHeight(int newHeight);

    public abstract TextView getTipsStatusTv();

    public abstract TextView getTipsContentTv();
}
