/*
 * A ListView with a pull-down header that triggers a refresh and a bottom footer that triggers
 * load-more. onActionMove grows or shrinks the header or footer by a damped finger delta.
 * onActionUp then either starts a refresh or load, or animates the view back. Animations run on a
 * Scroller whose current Y is applied as a visible height in computeScroll, and refreshState picks
 * which view is resized and how it is clamped. Scroll callbacks keep the footer's visibility in
 * step. Delayed Handler tasks hold the header's finished state on screen before it hides.
 */
package com.zendavo.app.view.refreshlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zendavo.app.AppResources;
import com.zendavo.app.view.refreshlistview.footer.AbsFooter;
import com.zendavo.app.view.refreshlistview.footer.RefreshFooterExample;
import com.zendavo.app.view.refreshlistview.header.AbsRefreshHeader;
import com.zendavo.app.view.refreshlistview.header.RefreshHeaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class RefreshListView extends RefreshAbsListView implements AbsListView.OnScrollListener {
    public static final String TAG = RefreshListView.class.getSimpleName();

    private Context context = null;

    private Scroller scroller = null;
    /**
     * Starts at -1 so the first onScroll always differs and updates the footer's visibility.
     */
    private int lastFirstVisibleItem = -1;

    /**
     * Package-private so HeaderHideTask can read the header's visible height.
     */
    AbsRefreshHeader headerView = null;
    private AbsFooter footerView = null;
    private int headerNormalHeight = 0;
    private int footerNormalHeight = 0;
    private static final float PULL_RESISTANCE_RATIO = 1.3f;
    /**
     * A zero lastTouchY, as left by onActionUp, means no previous move sample in this gesture.
     */
    private int lastTouchY, currentTouchY;
    /**
     * Per-event finger delta in pixels, damped by applyPullResistance; positive means the finger
     * moved down.
     */
    private int pullDistance;

    Handler handler = null;

    /**
     * Set before each animation so computeScroll knows which view the Scroller drives; it stays
     * null until the first animation.
     */
    RefreshState refreshState = null;
    private PullState pullState = PullState.RESET;

    private FooterVisibleType footerVisibleType = FooterVisibleType.DEFAULT_NORMAL;
    private OnScrollListener scrollListener = null;
    private int totalItemCount;

    /**
     * Cleared when onLoadMore fires and set again only by finishFooterLoad, so each load cycle
     * fires at most one onLoadMore.
     */
    private boolean canLoadMore = true;
    private boolean showHeaderTips = false;

    private PauseOnScrollListener pauseOnScrollListener = null;

    public RefreshListView(final Context context) {
        super(context);
        initView(context, null);
    }

    public RefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public RefreshListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(final Context context, final AttributeSet attrs) {
        // In the layout editor the handler, scroller, image loader and header and footer are never
        // built; computeScroll checks the same flag.
        if (isInEditMode()) {
            return;
        }
        // Turns off the platform overscroll effect so that only the header and footer stretch.
        if (Build.VERSION.SDK_INT > 9) {
            this.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        // The list is its own scroll listener; outside code should use setOnMyScrollListener,
        // because setOnScrollListener would replace this one.
        this.setOnScrollListener(this);
        this.context = context;
        handler = new Handler();
        scroller = new Scroller(context, new LinearInterpolator());

        // Built with pauseOnScroll false and pauseOnFling true, so image loading pauses only
        // during flings.
        pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);

        int headerLayoutType = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.RefreshListViewStyleable.REFRESH_LISTVIEW);
            // attribute 0: show header tips, attribute 1: header style
            if (typedArray != null) {
                if(typedArray.hasValue(0)) {
                    showHeaderTips = typedArray.getBoolean(0,false);
                }
            }
            if(typedArray!=null){
                if(typedArray.hasValue(1)){
                    headerLayoutType = typedArray.getInteger(1, 0);
                }
            }
            typedArray.recycle();
        }

        // The header is measured before it is added so that its natural height becomes the resting
        // height for refreshing; it then starts collapsed to zero.
        headerView = RefreshHeaderFactory.create(context, headerLayoutType);
        measureView(headerView);
        headerNormalHeight = headerView.getMeasuredHeight();
        headerView.setHeaderNormalHeight(headerNormalHeight);
        this.addHeaderView(headerView);
        headerView.setVisiableHeight(0);
        headerView.setShowTips(showHeaderTips);

        // The footer follows the same steps: it is measured, its height is stored as its normal
        // height, and it is added collapsed.
        footerView = new RefreshFooterExample(context);
        measureView(footerView);
        footerNormalHeight = footerView.getMeasuredHeight();
        footerView.setFooterNormalHeight(footerNormalHeight);
        this.addFooterView(footerView);
        footerView.setVisiableHeight(0);
    }

    public AbsRefreshHeader getRefreshHeader() {
        return headerView;
    }

    public void setFootTextViewText(final String footText) {
        if (footerView != null) {
            footerView.setFootText(footText);
        }
    }

    public TextView getTipsStatusTv() {
        return null == headerView ? null : headerView.getTipsStatusTv();
    }

    public TextView getTipsContentTv() {
        return null == headerView ? null : headerView.getTipsContentTv();
    }

    public void setHeaderShowTips(final boolean b) {
        showHeaderTips = b;
        if (headerView != null) {
            headerView.setShowTips(showHeaderTips);
        }
    }


    public int getHeaderNormalHeight() {
        return headerNormalHeight;
    }

    /**
     * This listener receives every scroll callback before the list's own handling.
     */
    public final void setOnMyScrollListener(final OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPauseOnScrollListener(final PauseOnScrollListener pauseOnScrollListener) {
        this.pauseOnScrollListener = pauseOnScrollListener;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (pauseOnScrollListener != null) {
            pauseOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        // When scrolling stops with the footer in view and more data still available, a load is
        // requested; canLoadMore still limits it to one per cycle.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (this.getFooterRefreshEnable()) {
                if (isFooterAtBottom() && !footerView.isNoMore()) {
                    triggerFooterLoad();
                }
            }
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // Stored for isFooterAtBottom, which runs outside scroll callbacks as well.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Footer visibility is recomputed only when the first visible row changes, not on every
        // pixel of scrolling.
        if (lastFirstVisibleItem != firstVisibleItem) {
            lastFirstVisibleItem = firstVisibleItem;

            if (getFooterRefreshEnable()) {

                if (footerView != null) {
                    updateFooterVisibility();
                }
            }
        }
    }

    /**
     * At the bottom, the footer takes its normal height unless FORCE_HIDDEN. Away from the bottom,
     * DEFAULT_NORMAL collapses it only once the list is back at the top, FORCE_SHOW keeps it full,
     * and FORCE_HIDDEN keeps it at zero.
     */
    private void updateFooterVisibility() {
        if (isFooterAtBottom()) {
            // at bottom of list
            if (footerVisibleType == FooterVisibleType.FORCE_HIDDEN) {
                if (footerView.getVisiableHeight() != 0) {
                    footerView.setVisiableHeight(0);
                }
            } else {
                if (footerView.getVisiableHeight() < footerView.getFooterNormalHeight()) {
                    footerView.setVisiableHeight(footerView.getFooterNormalHeight());
                }
            }
            // The footer moves from normal to refreshing even when hidden, so that releasing a
            // touch can still start a load.
            if (footerView.isNormal()) {
                footerView.setRefreshing();
            }
        } else {
            if (footerVisibleType == FooterVisibleType.DEFAULT_NORMAL) {
                if (getFirstVisiblePosition() == 0 && footerView.getVisiableHeight() != 0) {
                    footerView.setVisiableHeight(0);
                }
            } else if (footerVisibleType == FooterVisibleType.FORCE_SHOW) {
                if (footerView.getFooterNormalHeight() != footerView.getVisiableHeight()) {
                    footerView.setVisiableHeight(footerView.getFooterNormalHeight());
                }
            } else if (footerVisibleType == FooterVisibleType.FORCE_HIDDEN) {
                if (footerView.getVisiableHeight() != 0) {
                    footerView.setVisiableHeight(0);
                }
            }
        }

    }

    private void triggerFooterLoad() {
        if (canLoadMore) {
            canLoadMore = false;
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }
    }

    /**
     * Ignored unless the header is refreshing. The refreshing state stays visible for at least
     * getRefreshMinTime. With a minimum of 1000 ms and a refresh that began 300 ms ago, stayTime
     * is 700 and the finish is posted 700 ms later. If it began 1500 ms ago, the difference is
     * negative, stayTime becomes 0 and the finish runs at once.
     */
    @Override
    public void setHeaderRefreshFinish(final boolean success) {
        if (!headerView.isRefreshing()) {
            return;
        }
        if (headerView.isNormal()) {
            return;
        }
        final long delayMillis = headerView.getBeginMillis();
        final long delta = System.currentTimeMillis() - delayMillis;
        final long stayTime = (getRefreshMinTime() - delta > 0) ? getRefreshMinTime() - delta : 0;
        if (stayTime > 0) {
            final HeaderFinishTask finishTask = new HeaderFinishTask(this, success);
            handler.postDelayed(finishTask, stayTime);
        } else {
            finishHeaderRefresh(success);
        }
    }

    /**
     * Shows the success or failure state, then posts HeaderHideTask after getFinishStayTime to
     * animate the header away.
     */
    void finishHeaderRefresh(final boolean success) {
        if (success) {
            headerView.showRefreshSuccess();
        } else {
            headerView.showRefreshFail();
        }
        final HeaderHideTask hideTask = new HeaderHideTask(this);
        handler.postDelayed(hideTask, getFinishStayTime());
    }


    @Override
    public void finishFooterLoad() {
        // Load-more is re-enabled first. A footer in the no-more state is not reset, because only
        // refreshing and normal footers pass the check below.
        canLoadMore = true;
        if (footerView.isRefreshing() || footerView.isNormal()) {
            footerView.setNormal();
            if (footerVisibleType == FooterVisibleType.DEFAULT_NORMAL) {
                // getCount includes the added header and footer rows, so getCount() - 1 is the
                // footer row itself.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (getFirstVisiblePosition() > 0 && footerView.getVisiableHeight() > 0) {
                        refreshState = RefreshState.FOOTER_CALL_BACK;
                        // Animates the footer height from its current value down to zero;
                        // computeScroll applies each step under FOOTER_CALL_BACK.
                        animateScrollTo(footerView.getVisiableHeight(), -footerView.getVisiableHeight());
                    }
                }
            } else if (footerVisibleType == FooterVisibleType.FORCE_HIDDEN) {
                footerView.setVisiableHeight(0);
            }
        }
    }

    @Override
    public void startHeaderRefresh() {
        // A refresh started from code works only from the normal state. The list jumps to the top
        // and the header animates up to headerNormalHeight. For example, a visible height of 0 and
        // a normal height of 120 give startY 0 and deltaY +120. When the animation ends,
        // computeScroll starts refreshing and calls onRefresh.
        if (headerView.isNormal() && getHeaderRefreshEnable()) {
            if (headerStateListener != null) {
                headerStateListener.onHeaderPullStart();
            }
            refreshState = RefreshState.HEADER_NORMAL_TO_REFRESH;

            setSelection(0);
            animateScrollTo(headerView.getVisiableHeight(), headerNormalHeight - headerView.getVisiableHeight());
        }
    }

    @Override
    public void setFooterRefreshNoMore(final boolean noMore) {
        if (noMore) {
            footerView.setNoMore();
        } else {
            footerView.setNormal();
        }
    }

    @Override
    public void setShowFooterIgnoreAnyCase(final boolean show) {
        if (show) {
            setFooterVisibleType(FooterVisibleType.FORCE_SHOW);
        } else {
            setFooterVisibleType(FooterVisibleType.DEFAULT_NORMAL);
        }
    }

    public void setFooterVisibleType(final FooterVisibleType type) {
        this.footerVisibleType = type;
        // The new rule is applied at once instead of waiting for the next change of the first
        // visible row.
        updateFooterVisibility();
    }

    @Override
    public void setFooterRefreshEnable(final boolean footerRefreshEnable) {
        super.setFooterRefreshEnable(footerRefreshEnable);
        if (!footerRefreshEnable) {
            // Disabling the footer also collapses it at once.
            footerView.setVisiableHeight(0);
        }
    }

    /**
     * The Scroller's Y stands for a header or footer height, not a scroll offset; deltaY is
     * relative to startY, and the duration comes from getScrollBackTime.
     */
    void animateScrollTo(final int startY, final int deltaY) {
        final int animDuration = getScrollBackTime();
        startScrollAnimation(startY, deltaY, animDuration);
    }

    private void startScrollAnimation(final int startY, final int deltaY, final int animDuration) {
        // Any running animation is stopped so the new one starts exactly at startY. invalidate()
        // then leads to computeScroll, which applies the frames.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scroller.startScroll(0, startY, 0, deltaY, animDuration);
        invalidate();
    }

    /**
     * Moves of 30 px or more are halved; smaller moves are divided by 1.3 and truncated toward
     * zero. For example, 40 becomes 20, 13 becomes 10, and -6 becomes -4.
     */
    private void applyPullResistance() {
        if (Math.abs(pullDistance) >= 30) {
            pullDistance = pullDistance / 2;
        } else {
            pullDistance = (int) (pullDistance / PULL_RESISTANCE_RATIO);
        }
    }

    /**
     * The header can be pulled only while the first row, the header, is at the top and the header
     * is either already showing or the finger moves down. Pulling up on a collapsed header scrolls
     * the list as usual.
     */
    private boolean canPullHeader() {
        if (this.getFirstVisiblePosition() == 0) {
            if (headerView.getVisiableHeight() > 0 || pullDistance > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isFooterAtBottom() {
        // A list whose first row is still on screen never counts as at the bottom. Example: last
        // visible 20, one header, one footer and a totalItemCount of 22 gives 22 >= 22, so it is
        // at the bottom.
        if (this.getFirstVisiblePosition() > 0 && getLastVisiblePosition() + this.getHeaderViewsCount() + this.getFooterViewsCount() >= totalItemCount) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActionDown(final MotionEvent event) {
        lastTouchY = (int) event.getY(0);
    }

    @Override
    protected void onActionMove(final MotionEvent event) {
        currentTouchY = (int) event.getY(0);
        // With no earlier sample, the first delta is 0 rather than the whole distance from the top
        // of the view.
        if (lastTouchY == 0) {
            lastTouchY = currentTouchY;
        }
        pullDistance = currentTouchY - lastTouchY;
        lastTouchY = currentTouchY;
        if (getHeaderRefreshEnable() && canPullHeader()) {
            // onHeaderPullStart fires once, when a gesture first enters PULL_HEADER.
            if (pullState != PullState.PULL_HEADER) {
                if (headerStateListener != null) {
                    headerStateListener.onHeaderPullStart();
                }
            }
            pullState = PullState.PULL_HEADER;
            applyPullResistance();
            // While the success or failure state is showing, pulling does not resize the header;
            // once it has collapsed to zero it is reset to normal.
            if (!headerView.isRefreshSuccess() && !headerView.isRefreshFail()) {
                if (headerView.isRefreshing()) {
                    headerView.onPull(pullDistance);
                } else {
                    headerView.onPull(pullDistance);
                    // Selecting row 0 pins the list to the top, so the header grows instead of the
                    // list scrolling.
                    setSelection(0);
                }
            } else {
                if (headerView.getVisiableHeight() == 0) {
                    headerView.reset();
                }
            }

            if (pullListener != null) {
                if (pullDistance >= 0) {
                    pullListener.onPullDown(headerView.getVisiableHeight());
                } else {
                    pullListener.onPullUp(headerView.getVisiableHeight());
                }

            }

        }
        // This check is independent of the header branch above, so both can act on the same move
        // event.
        if (getFooterRefreshEnable() && isFooterAtBottom()) {
            pullState = PullState.PULL_FOOTER;
            // FORCE_HIDDEN keeps the footer at zero height but still moves it to refreshing, so
            // that release can trigger a load.
            if (footerVisibleType == FooterVisibleType.FORCE_HIDDEN) {
                footerView.setVisiableHeight(0);
            } else {
                applyPullResistance();
                footerView.adjustHeight(pullDistance);
            }
            if (footerView.isNormal()) {
                footerView.setRefreshing();
            }
        }
    }

    @Override
    protected void onActionUp(final MotionEvent event) {
        if (pullListener != null) {
            // Listeners get the header height as it is before any snap-back animation starts.
            pullListener.onRelease(headerView.getVisiableHeight());
        }

        // Clearing this makes the next gesture's first move delta 0.
        lastTouchY = 0;
        if (getHeaderRefreshEnable()) {
            if (pullState == PullState.PULL_HEADER) {
                // After a header pull, a stray footer is collapsed; a footer in the no-more state
                // stays as it is.
                if (footerView.getVisiableHeight() > 0) {
                    footerView.setVisiableHeight(0);
                    if (!footerView.isNoMore()) {
                        footerView.setNormal();
                    }
                }
            }
            // Past the threshold, the header animates back to its normal height, starts
            // refreshing, and onRefresh fires. For example, a visible height of 200 and a normal
            // height of 120 give start 200 and delta -80, ending at 120.
            if (headerView.isReadyToRefresh()) {
                refreshState = RefreshState.HEADER_READY_TO_REFRESH;
                animateScrollTo(headerView.getVisiableHeight(), -(headerView.getVisiableHeight() - headerNormalHeight));
                headerView.startRefreshing();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }

            } else {
                // A normal header that was not pulled far enough animates back to zero.
                if (headerView.isNormal()) {
                    if (headerView.getVisiableHeight() > 0) {
                        refreshState = RefreshState.HEADER_NORMAL_TO_HIDDEN;
                        animateScrollTo(headerView.getVisiableHeight(), -headerView.getVisiableHeight());
                    }
                } else if (headerView.isRefreshing()) {
                    // A refreshing header pulled beyond its normal height snaps back to that
                    // height without firing another onRefresh.
                    if (headerView.getVisiableHeight() > headerNormalHeight) {
                        refreshState = RefreshState.HEADER_REFRESH_TO_REFRESH;
                        animateScrollTo(headerView.getVisiableHeight(), -(headerView.getVisiableHeight() - headerNormalHeight));
                    }
                }
            }
        }
        if (getFooterRefreshEnable()) {
            if (pullState == PullState.PULL_FOOTER) {
                // After a footer pull, a stray header is collapsed and reset.
                if (headerView.getVisiableHeight() > 0) {
                    headerView.setVisiableHeight(0);
                    headerView.reset();
                }
            }
            // A footer taller than normal shrinks back to its normal height; one between zero and
            // normal collapses to zero. A footer at exactly zero or exactly its normal height is
            // not animated.
            if (footerView.getVisiableHeight() > footerNormalHeight) {
                refreshState = RefreshState.FOOTER_CALL_BACK;
                animateScrollTo(footerView.getVisiableHeight(), -(footerView.getVisiableHeight() - footerNormalHeight));
            } else if (footerView.getVisiableHeight() > 0 && footerView.getVisiableHeight() < footerNormalHeight) {
                refreshState = RefreshState.FOOTER_CALL_BACK;
                animateScrollTo(footerView.getVisiableHeight(), -footerView.getVisiableHeight());
            }

            // The load still goes through canLoadMore, so a load already in progress is not
            // requested again.
            if (footerView.isRefreshing()) {
                triggerFooterLoad();
            }
        }
        // Resetting here makes the next header pull fire onHeaderPullStart again.
        pullState = PullState.RESET;
    }

    @Override
    public void computeScroll() {
        if (isInEditMode()) {
            return;
        }
        // While the animation runs, its Y is applied with a clamp for each state. READY and
        // REFRESH_TO_REFRESH never go below the normal height, the two HIDDEN states never go
        // below zero, and NORMAL_TO_REFRESH never goes above the normal height.
        if (scroller.computeScrollOffset()) {
            if (getHeaderRefreshEnable()) {
                if ((refreshState == RefreshState.HEADER_READY_TO_REFRESH) || (refreshState == RefreshState.HEADER_REFRESH_TO_REFRESH)) {
                    headerView.setVisiableHeight(Math.max(scroller.getCurrY(), headerNormalHeight));
                } else if ((refreshState == RefreshState.HEADER_NORMAL_TO_HIDDEN) || (refreshState == RefreshState.HEADER_REFRESH_TO_HIDDEN)) {
                    headerView.setVisiableHeight(Math.max(scroller.getCurrY(), 0));
                } else if (refreshState == RefreshState.HEADER_NORMAL_TO_REFRESH) {
                    headerView.setVisiableHeight(Math.min(headerNormalHeight, scroller.getCurrY()));
                }
            }
            if (getFooterRefreshEnable()) {
                if (refreshState == RefreshState.FOOTER_CALL_BACK) {
                    footerView.setVisiableHeight(Math.max(0, scroller.getCurrY()));
                }
            }
            // Requests another frame so computeScroll keeps being called until the Scroller
            // finishes.
            postInvalidate();
        } else {
            // This branch also runs on every later computeScroll after the animation ends; setting
            // refreshState to RESET makes each action happen only once.
            if (getHeaderRefreshEnable()) {
                if (refreshState == RefreshState.HEADER_REFRESH_TO_HIDDEN) {
                    refreshState = RefreshState.RESET;
                    headerView.reset();
                } else if (refreshState == RefreshState.HEADER_NORMAL_TO_REFRESH) {
                    refreshState = RefreshState.RESET;
                    // The refresh starts only if the header actually reached its normal height and
                    // nothing changed its state during the animation.
                    if (headerView.getVisiableHeight() >= headerNormalHeight) {
                        if (headerView.isNormal()) {
                            headerView.startRefreshing();
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                        }
                    }
                }
            }
        }
        super.computeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the stored context reference once the view leaves the window.
        context = null;
    }
}
