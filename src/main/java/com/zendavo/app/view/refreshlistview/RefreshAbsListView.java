/*
 * Gives pull-to-refresh lists a common base that keeps the refresh, header-state and pull
 * listeners for subclasses to call, the header and footer switches, and fixed timings they can
 * read. Every touch goes first to one of three abstract hooks and then to ListView's own handling,
 * so scrolling and item clicks keep working while a subclass tracks the pull. measureView lets a
 * subclass learn a header's or footer's natural height before adding it.
 */
package com.zendavo.app.view.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Base of the pull-to-refresh lists: holds the listeners, the header/footer switches and the
 * animation times, and hands each touch to the subclass's onActionDown/Move/Up.
 */
public abstract class RefreshAbsListView extends ListView
        implements com.zendavo.app.view.refreshlistview.OnRefreshListener {

    /**
     * Called when the header is released past its height (refresh) and when the footer reaches the
     * bottom (load more).
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The same two calls under the names that other lists' hosts implement.
     */
    public interface OnRefreshListener {
        void onHeaderRefresh();

        void onFooterLoad();
    }

    /**
     * Called when a pull on the header begins.
     */
    public interface HeaderStateListener {
        void onHeaderPullStart();
    }

    /**
     * Reports the header's visible height while it is pulled and when it is released.
     */
    public interface PullListener {
        void onPullDown(int headerHeight);

        void onPullUp(int headerHeight);

        void onRelease(int headerHeight);
    }

    /**
     * Protected so subclasses call them directly; all stay null until assigned.
     */
    protected RefreshListener refreshListener = null;
    protected HeaderStateListener headerStateListener = null;
    protected PullListener pullListener = null;

    /**
     * Only stored and returned here; nothing in this class checks them.
     */
    private boolean headerRefreshEnable = true;
    private boolean footerRefreshEnable = true;

    /** Shortest time the refreshing state stays shown, in ms. */
    private final int refreshMinTime = 1000;
    /** How long the success or failure state stays shown before the header closes, in ms. */
    private final int finishStayTime = 500;
    /** Duration of the header and footer scroll-back animations, in ms. */
    private final int scrollBackTime = 300;

    public RefreshAbsListView(Context context) {
        super(context);
    }

    public RefreshAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Wraps the other naming in a RefreshListener. Inside this class the simple name
     * OnRefreshListener means the nested interface, which shadows the same-named one in the
     * package. The listener is called without a null check, so a null one fails only when a
     * refresh or load fires.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                listener.onHeaderRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onFooterLoad();
            }
        });
    }

    public boolean getHeaderRefreshEnable() {
        return headerRefreshEnable;
    }

    public void setHeaderRefreshEnable(boolean headerRefreshEnable) {
        this.headerRefreshEnable = headerRefreshEnable;
    }

    public boolean getFooterRefreshEnable() {
        return footerRefreshEnable;
    }

    public void setFooterRefreshEnable(boolean footerRefreshEnable) {
        this.footerRefreshEnable = footerRefreshEnable;
    }

    public int getRefreshMinTime() {
        return refreshMinTime;
    }

    public int getFinishStayTime() {
        return finishStayTime;
    }

    public int getScrollBackTime() {
        return scrollBackTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The masked action sends the extra fingers' pointer-down and pointer-up to default, so
        // they are not read as a new down or an up.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so a gesture taken over by a parent still lets the
            // subclass settle the header.
            case MotionEvent.ACTION_CANCEL:
                onActionUp(ev);
                break;
            default:
                break;
        }
        // The hooks never consume the event; ListView's result decides.
        return super.onTouchEvent(ev);
    }

    protected abstract void onActionDown(MotionEvent event);

    protected abstract void onActionMove(MotionEvent event);

    protected abstract void onActionUp(MotionEvent event);

    /**
     * Measures a header or footer before it is added, so its natural height is known.
     */
    protected void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is unspecified with no size, so a MATCH_PARENT or WRAP_CONTENT width
        // is left unconstrained and only a fixed width is exact.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;
        // A fixed positive height is honoured exactly; any other height is measured unconstrained,
        // so getMeasuredHeight then gives the natural height.
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }
}
