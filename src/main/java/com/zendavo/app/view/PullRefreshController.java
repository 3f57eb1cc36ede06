/*
 * Connects a VLListView to a DataLoader through a pull-to-refresh header and a load-more footer,
 * and starts a first load as soon as it is constructed. Every load goes through doLoad. It can
 * cover the list with a spinning loading layout, then hands the list, a refresh flag and a
 * DataLoadCallback to dataLoader.loadData. The header's onRollback reloads as a refresh. The
 * footer's loading state asks for more data unless noMoreData is set, in which case it only shows
 * its all-loaded text. The footer reads noMoreData, and the header forwards pull progress to the
 * optional pullListener.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.RotateUtils;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

import java.util.ArrayList;
import java.util.List;

public class PullRefreshController {

    VLListView listView;
    DataLoader dataLoader;

    /**
     * loadData gets isRefresh true for initial, explicit and header-driven loads and false for
     * footer load-more, plus a callback built by this controller that the loader reports through.
     */
    public interface DataLoader {
        public void attachListView(VLListView vListView);
        public void loadData(VLListView vListView, boolean isRefresh, ShareListener<Object> listener);
    }

    /**
     * Used only by the four-argument constructor, which hands it to the scroll listener together
     * with offHidden.
     */
    public interface RefreshListener {
        public void onRefresh();
    }

    /**
     * Receives the header's pull progress and release values unchanged; without a listener they
     * are dropped.
     */
    public interface PullProgressListener {
        public void onPullProgress(float progress);

        public void onPullRelease(float progress);
    }

    private Context context;
    public PullProgressListener pullListener;

    /**
     * Inflated lazily by the list; the header view is forced visible in every state, so it never
     * hides itself.
     */
    class RefreshHeader implements VLListView.Header {

        private View headerView;
        private AnimationDrawable headerAnimation;
        private ImageView headerImage;
        final PullRefreshController controller = PullRefreshController.this;

        private RefreshHeader() {
        }

        @Override
        public View onNeedInflate() {

            headerView = LayoutInflater.from(context).inflate(R.layout.refresh_head, null);
            headerImage = (ImageView)headerView.findViewById(R.id.img_refresh);

            // The cast requires refresh_head's image to hold an AnimationDrawable, else a
            // ClassCastException is thrown; the animation starts at inflation, not when a load
            // begins.
            headerAnimation = (AnimationDrawable)headerImage.getDrawable();
            headerView.setVisibility(View.VISIBLE);
            startAnimation();

            return headerView;
        }
        public void startAnimation() {
            if (headerAnimation!=null)
                headerAnimation.start();
        }
        @Override
        public void onVisible() {

        }

        @Override
        public void onInvisible() {
            // onInvisible, onTriggered, onLoading and onReset all do the same thing: keep the
            // header shown.
            headerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTriggered() {
            headerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading() {
            headerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReset() {
            headerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPullProgress(float progress) {
            if (pullListener!=null)
                pullListener.onPullProgress(progress);
        }

        @Override
        public void onPullRelease(float progress) {
            if (pullListener!=null)
                pullListener.onPullRelease(progress);
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onRollback() {
            // 第二个参数的是否显示加载中的效果
            doLoad(true, false, 0, new DelayedCallback(this, context, 0));
        }

        @Override
        public View getHeaderView() {
            return headerView;
        }
    };

    /**
     * Switches between a plain text and an animated image depending on noMoreData; onLoading is
     * the only place it starts a load.
     */
    class LoadMoreFooter implements VLListView.Footer {

        private View footerView;
        private TextView footerText;
        private AnimationDrawable footerAnimation;
        private ImageView footerImage;
        final PullRefreshController controller = PullRefreshController.this;

        private LoadMoreFooter() {

        }

        @Override
        public View onNeedInflate() {
            footerView = LayoutInflater.from(context).inflate(R.layout.group_header_footer, null);
            footerText = (TextView) footerView.findViewById(R.id.headerFooterText);
            footerImage = (ImageView) footerView.findViewById(R.id.animation_img);
            // noMoreData is checked here only at inflation time; later changes are picked up in
            // onTriggered and onLoading.
            if (noMoreData) {
                footerText.setText("已全部加载");
                footerImage.setVisibility(View.GONE);
                footerText.setVisibility(View.VISIBLE);
            }else {
                footerImage.setVisibility(View.VISIBLE);
                footerText.setVisibility(View.GONE);
            }
            // Kept so onLoading can restore it after onTriggered swaps in the static
            // refresh_loading_01 frame.
            footerAnimation = (AnimationDrawable)footerImage.getDrawable();
            return footerView;
        }

        @Override
        public void onVisible() {
        }

        @Override
        public void onInvisible() {
        }

        @Override
        public void onTriggered() {
            // When noMoreData is set this text is overwritten below; otherwise it is set but the
            // text view is hidden.
            footerText.setText(noMoreData ? "没有更多了" : "上拉加载更多");
            if (noMoreData) {
                footerText.setText("已全部加载");
                footerImage.setVisibility(View.GONE);
                footerText.setVisibility(View.VISIBLE);
            }else {
                footerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.refresh_loading_01));
                footerImage.setVisibility(View.VISIBLE);
                footerText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPullProgress() {
        }

        @Override
        public void onPullRelease() {
        }

        @Override
        public void onLoading() {
            // With no more data no load is issued; the footer text is refreshed and the list's
            // footer state is set to 0.
            if (noMoreData) {
                footerText.setText("已全部加载");
                listView.setFooterState(0);
            }else {
                footerImage.setImageDrawable(footerAnimation);
                footerAnimation.start();
                // A load-more request: isRefresh false, no loading layout, position 2, and a
                // StateCallback with 0 and 1000.
                doLoad(false, false, 2, new StateCallback(this, context, 0, 1000));
            }
        }

        @Override
        public View getFooterView() {
            return footerView;
        }

    };

    /**
     * Set to true by markNoMoreData; read by the footer when it inflates, triggers and loads.
     */
    boolean noMoreData = false;
    /**
     * Created only by the constructor that installs scroll listeners; null for all other
     * constructors.
     */
    List<Integer> positions;
    /**
     * Same as the two-argument form, but also sets a list divider in the given colour, 0.5 dp
     * thick.
     */
    public PullRefreshController(VLListView vListView, DataLoader dataLoader, @android.support.annotation.ColorInt int color) {
        context = vListView.getContext();
        listView = vListView;
        this.dataLoader = dataLoader;
        this.listView.setDivider(color, DensityUtils.dpToPx(0.5f));
        listView.setHeader(new RefreshHeader());
        listView.setFooter(new LoadMoreFooter());
        refresh();
    }

    public PullRefreshController(VLListView vListView, DataLoader dataLoader) {
        context = vListView.getContext();
        listView = vListView;
        this.dataLoader = dataLoader;
        listView.setHeader(new RefreshHeader());
        listView.setFooter(new LoadMoreFooter());
        refresh();
    }

    /**
     * Besides header and footer, registers a LoadMoreScrollListener (given offHidden and
     * refreshListener) and a ScrollListenerAdapter on the inner list, both bound to this
     * controller.
     */
    public PullRefreshController(final VLListView vListView, final DataLoader dataLoader, final RefreshListener refreshListener, int offHidden) {
        context = vListView.getContext();
        listView = vListView;
        this.dataLoader = dataLoader;
        listView.setHeader(new RefreshHeader());
        listView.setFooter(new LoadMoreFooter());
        positions = new ArrayList<>();
        listView.getListView().setOnScrollListener(new LoadMoreScrollListener(this, offHidden, refreshListener));
        listView.getListView().addOnScrollListener(new ScrollListenerAdapter(this));
        refresh();
    }

    public void markNoMoreData() {
        noMoreData = true;
    }

    public DataLoader getDataLoader() {
        return dataLoader;
    }

    /**
     * Lets the caller choose whether the first load covers the list with the loading layout; the
     * other constructors always do.
     */
    public PullRefreshController(VLListView vListView, DataLoader dataLoader, boolean autoLoading) {
        context = vListView.getContext();
        listView = vListView;
        this.dataLoader = dataLoader;
        listView.setHeader(new RefreshHeader());
        listView.setFooter(new LoadMoreFooter());
        load(autoLoading);
    }

    /**
     * Header and footer are each optional; the initial refresh runs either way.
     */
    public PullRefreshController(VLListView vListView, DataLoader dataLoader, boolean hasFooter, boolean hasHeader) {
        context = vListView.getContext();
        listView = vListView;
        this.dataLoader = dataLoader;
        if (hasHeader)
            listView.setHeader(new RefreshHeader());
        if (hasFooter)
            listView.setFooter(new LoadMoreFooter());
        refresh();
    }

    /**
     * Full reload with the loading layout shown and no extra result listener.
     */
    public void refresh() {
        doLoad(true, true, 0, null);
    }

    /**
     * Reload as a refresh; autoLoading only decides whether the loading layout is shown.
     */
    public void load(boolean autoLoading) {
        doLoad(true, autoLoading, 0, null);
    }

    /**
     * All loads funnel through here. Example: the footer passes (false, false, 2, StateCallback),
     * so no loading layout appears and loadData gets isRefresh false with a DataLoadCallback
     * carrying position 2.
     */
    private void doLoad(boolean autoRefresh, boolean autoLoading, int position, ShareListener<Object> resultListener) {
        if (autoLoading) {
            // showLayout returns the shown loading view, whose loadingImage is spun with 1000
            // until the list replaces the layout.
            View loadingView = listView.showLayout(R.layout.group_loading);
            View imageView = loadingView.findViewById(R.id.loadingImage);
            RotateUtils.spin(imageView, 1000);
        }
        dataLoader.loadData(listView, autoRefresh, new DataLoadCallback(this, this, 0, autoLoading, resultListener, autoRefresh, position));
    }

    /**
     * Needs an inflated and measured header: the header's current height becomes headerOffset,
     * then the list is re-laid out and put in state 2.
     */
    public void syncHeaderHeight()
    {
        listView.headerOffset =  listView.refreshHeader.getHeaderView().getHeight();
        listView.requestLayout();
        listView.setState(2);
    }

    public void setPullListener(PullProgressListener listener) {
        this.pullListener = listener;
    }
}
