/*
 * Adds three children to DTRefreshLayout: an empty header RelativeLayout, the DBScrollViewProxy
 * and a footer container. Before each touch it works out whether the footer may be pulled.
 * FooterHost relays the layout's pull states to the FooterView given to setFooter. On release it
 * hands the footer a new FooterDone, whose result ends the load through finishFooter.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTRefreshLayout;
import com.tortezo.datouduobao.core.PullFooterHost;

/**
 * A scroll view with a pull-up footer, built on DTRefreshLayout: header area, the scrolling
 * content (getScrollView) and the footer area, in that order. The footer can be pulled once the
 * content is scrolled to its end.
 */
public class DBScrollView extends DTRefreshLayout {

    /** Read by the content: a header pull may start (there is no header here). */
    boolean headerReady = false;
    /** Read by the content: a footer is set and the content is at its end. */
    boolean footerReady = false;

    /**
     * Built with this layout passed in, so it can read the ready flags.
     */
    private final DBScrollViewProxy scrollView;
    private final RelativeLayout footerContainer;
    /**
     * Null until setFooter is called. While it is null, footerReady stays false.
     */
    private FooterView footer;

    public DBScrollView(Context context) {
        super(context);
        // The header slot stays empty. It is added only so the children come in header, content,
        // footer order.
        addView(new RelativeLayout(context), new RelativeLayout.LayoutParams(-1, -2));
        scrollView = new DBScrollViewProxy(this, context);
        addView(scrollView, new RelativeLayout.LayoutParams(-1, -1));
        footerContainer = new RelativeLayout(context);
        addView(footerContainer, new RelativeLayout.LayoutParams(-1, -2));
    }

    public DBScrollViewProxy getScrollView() {
        return scrollView;
    }

    /**
     * The field must be set before the host is installed, because FooterHost reads it on every
     * call, starting with getFooterContainer in the overload below.
     */
    public void setFooter(FooterView footer) {
        this.footer = footer;
        setFooter(new FooterHost());
    }

    @Override
    public void setFooter(PullFooterHost host) {
        // Clears any earlier footer, so a new one replaces it instead of stacking below it.
        footerContainer.removeAllViews();
        footerContainer.addView(host.getFooterContainer(), new RelativeLayout.LayoutParams(-1, -2));
        super.setFooter(host);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recomputed on every event. canScrollVertically(1) is false once the content cannot
        // scroll any further down.
        footerReady = footer != null && !scrollView.canScrollVertically(1);
        return super.dispatchTouchEvent(event);
    }

    /** Bridges the layout's footer states to the FooterView. */
    private class FooterHost implements PullFooterHost {
        @Override
        public View getFooterContainer() {
            return footer.getView();
        }

        @Override
        public void onLoadFinish() {
            footer.onLoad();
        }

        /**
         * Results are not passed on. The footer hears only onLoad when the load ends.
         */
        @Override
        public void onLoadSuccess() {
        }

        @Override
        public void onLoadFail() {
        }

        @Override
        public void onLoadNoMore() {
        }

        @Override
        public void onStateNormal() {
            footer.onPullStart();
        }

        @Override
        public void onStateReleaseToLoad() {
            footer.onPullEnd();
        }

        @Override
        public void onStateLoading() {
            // Each release gets its own FooterDone, so a finished callback is never reused.
            footer.setRefreshCallback(new FooterDone());
        }
    }

    /** Ends the footer's load: 0 on success, 1 on failure. */
    private class FooterDone extends AsyncRequest<Object> {
        FooterDone() {
            super(DBScrollView.this, 0);
        }

        @Override
        protected void onResult(boolean success) {
            finishFooter(success ? 0 : 1);
        }
    }
}
