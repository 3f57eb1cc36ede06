/*
 * A RelativeLayout that holds one full-size ViewPager subclass, built in init by every
 * constructor, and lets callers fill it from one of four page sources: an array of views, a
 * PageProvider that builds views, an array of fragments, or a PageProvider whose views are wrapped
 * in fragments. Each setter installs a new adapter and, if a pager indicator is already attached,
 * pushes the adapter's count to it, so setPagerIndicator has to come first; refresh pushes the
 * count again. Page changes are routed through a PageChangeForwarder given this view. The inner
 * pager can ignore all touches, or in horizontal-only mode take over drags that are mostly
 * sideways.
 */
package com.brarario.android.vl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VLPagerView extends RelativeLayout {

    /**
     * Created in init and added as the only child, filling this layout, so it is non-null once any
     * constructor returns.
     */
    VLScrollableViewPager viewPager;

    /**
     * Passed as the first argument to Dispatcher each time startAutoScroll runs; stays 0 until
     * setAutoScroll is called.
     */
    int autoScrollDelay;
    /**
     * Makes sure only the first setAutoScroll call posts a task; later calls only change
     * autoScrollDelay.
     */
    boolean autoScrollStarted;

    /**
     * Set through setOnPageScrolled; null until then.
     */
    OnPageScrollListener pageScrollListener;
    /**
     * Set through setPageChangeListener; null until then.
     */
    OnPageChangeListener pageChangeListener;


    /**
     * @return the pagerIndicator
     */
    public VLPagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }

    /**
     * @param pagerIndicator the pagerIndicator to set
     */
    public void setPagerIndicator(VLPagerIndicator pagerIndicator) {
        this.pagerIndicator = pagerIndicator;
    }

    /**
     * Gets a count only from the page setters and refresh, and only when it is non-null at that
     * moment.
     */
    VLPagerIndicator pagerIndicator;

    /**
     * The only type value VLScrollableViewPager compares against; any other value leaves touch
     * interception to ViewPager.
     */
    public static final int TYPE_HORIZONTAL_ONLY = 0x0010;

    public static interface OnPageScrollListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    public static interface OnPageChangeListener {

        void onPageSelected(int position);
    }

    /**
     * getCount2 supplies the page count to both provider-backed adapters, and each createPage call
     * is later matched by a destroyPage call for the same position and view.
     */
    public interface PageProvider {
        int getCount2();

        View createPage(ViewGroup parent, int position);

        void destroyPage(ViewGroup parent, int position, View pageView);
    }

    public VLPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VLPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VLPagerView(Context context) {
        super(context);
        init(context);
    }

    public int getPagesCount() {
        final PagerAdapter adapter = viewPager.getAdapter();
        // Returns 0 before any page source has been installed.
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getPagePosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItemSmooth(int index, boolean smooth) {
        // Requires an adapter to be installed and the index to lie in 0 to count - 1.
        Checks.check(index >= 0 && index < viewPager.getAdapter().getCount());
        viewPager.setCurrentItem(index, smooth);
    }

    /**
     * Example: setAutoScroll(3000) posts a task and sets the flag; a later setAutoScroll(5000)
     * posts nothing and only updates the delay that the next startAutoScroll reads.
     */
    public void setAutoScroll(int delay) {
        autoScrollDelay = delay;
        if (!autoScrollStarted) {
            autoScrollStarted = true;
            startAutoScroll();
        }
    }

    final void startAutoScroll() {
        // Posts a new AutoScrollTask on each call, reading the delay at call time.
        Dispatcher.instance.post(autoScrollDelay, 0, new AutoScrollTask(this));
    }

    private void init(Context context) {

        autoScrollDelay = 0;
        autoScrollStarted = false;

        viewPager = new VLScrollableViewPager(context);
        // FragmentPagerAdapter tags its fragments with the container's id, so each pager gets a
        // distinct id from the shared counter.
        viewPager.assignUniqueId();

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(viewPager, layoutParams);

        viewPager.setOnPageChangeListener(new PageChangeForwarder(this));
    }

    public void setCurrentItem(final int item) {
        // Unlike setCurrentItemSmooth, no range check is made here.
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnPageScrolled(OnPageScrollListener onPageScroll) {
        pageScrollListener = onPageScroll;
    }

    public void setPageChangeListener(OnPageChangeListener onPageChange) {
        pageChangeListener = onPageChange;
    }

    public void setPages(final View[] views) {
        // A null array gives a pager with zero pages.
        viewPager.setAdapter(new ViewArrayAdapter(views));

        if (pagerIndicator != null) {
            pagerIndicator.setCount(viewPager.getAdapter().getCount());
        }
    }

    public void refresh() {
        // Without an adapter nothing happens. None of the adapters overrides getItemPosition, so
        // notifyDataSetChanged re-reads the count but keeps pages that already exist.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            if (pagerIndicator != null) {
                pagerIndicator.setCount(viewPager.getAdapter().getCount());
            }
        }
    }

    public void setPages(PageProvider provider) {
        viewPager.setAdapter(new ProviderPagerAdapter(provider));

        if (pagerIndicator != null) {
            pagerIndicator.setCount(viewPager.getAdapter().getCount());
            Log.d("VLPagerIndicator", "mCount=" + pagerIndicator.getCount());
        }
    }

    public void setFragments(final FragmentManager fragmentManager, final VLFragment[] fragments) {
        // The fragments are used as they are; getItem returns array entries, not new instances.
        viewPager.setAdapter(new FragmentArrayAdapter(fragmentManager, fragments));
        if (pagerIndicator != null) {
            pagerIndicator.setCount(viewPager.getAdapter().getCount());
        }

        //刷新
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setFragmentPages(final FragmentManager fragmentManager, final PageProvider pageProvider) {

        // Pages are VLFragmentPage instances created on demand, each asking the provider for its
        // view.
        viewPager.setAdapter(new FunctionPagerAdapter(fragmentManager, pageProvider));
        if (pagerIndicator != null) {
            pagerIndicator.setCount(viewPager.getAdapter().getCount());
        }
    }

    public void setScrollable(boolean scrollable) {

        // False makes the pager neither intercept nor handle touches, so swiping stops and
        // children get every event.
        viewPager.setScrollable(scrollable);
    }

    public void setType(int type) {
        viewPager.setType(type);
    }

    public boolean getScrollable() {
        return viewPager.getScrollable();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * Adds a scrollable switch and a horizontal-only interception mode on top of ViewPager.
     */
    protected static class VLScrollableViewPager extends ViewPager {

        private int type;
        private int lastTouchX;
        private int lastTouchY;
        private boolean scrollable = true;
        /**
         * Static and shared by all instances: the first pager gets id 256, the next 257, and so
         * on.
         */
        private static int nextViewId = 256;


        public VLScrollableViewPager(Context context) {
            super(context);
        }

        public VLScrollableViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setType(int type) {
            this.type = type;
        }

        public void assignUniqueId() {
            setId(nextViewId++);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // When scrolling is off the pager never steals a gesture from its children.
            if (!scrollable) {
                return false;
            }

            // 只允许水平滑动时，水平位移足够大则拦截
            if (type == TYPE_HORIZONTAL_ONLY) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stores the down point, truncated to whole pixels, as the origin for the
                    // later distance checks.
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Example: start (100,100), now (130,110) gives dx 30 and dy 10. That
                    // intercepts if 30 exceeds DensityUtils.dpToPx(8).
                    if (Math.abs(event.getX() - lastTouchX) > Math.abs(event.getY() - lastTouchY)) {
                        if (Math.abs(event.getX() - lastTouchX) > DensityUtils.dpToPx(8)) {
                            return true;
                        }
                    }
                }
                // Drags that are mostly vertical or too short fall back to ViewPager's own
                // decision.
                return super.onInterceptTouchEvent(event);
            }

            return super.onInterceptTouchEvent(event);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!scrollable) {
                // Returning false means the pager consumes nothing, so it cannot be dragged.
                return false;
            }
            return super.onTouchEvent(event);
        }

        /**
         * @return the scrollable
         */
        public boolean getScrollable() {
            return scrollable;
        }

        /**
         * @param scrollable the scrollable to set
         */
        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }
    }

    /**
     * Serves a fixed fragment array; FragmentPagerAdapter calls getItem only when its manager has
     * no fragment under that position's tag yet.
     */
    private static class FragmentArrayAdapter extends FragmentPagerAdapter {

        private VLFragment[] fragments;

        public FragmentArrayAdapter(FragmentManager fragmentManager, VLFragment[] fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments[i];
        }

        @Override
        public int getCount() {
            // A null array counts as zero pages.
            return this.fragments == null ? 0 : this.fragments.length;
        }
    }

    /**
     * The page object is the view itself, so isViewFromObject is an identity test.
     */
    private static class ViewArrayAdapter extends PagerAdapter {

        private View[] views;

        public ViewArrayAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views == null ? 0 : this.views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return (view == o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = views[position];
            // Each page is added to fill the pager.
            container.addView(view, DensityUtils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removes by position from the array, which holds the same object that instantiateItem
            // returned.
            container.removeView(views[position]);
        }

    }

    /**
     * Asks the provider for a fresh view each time a page is instantiated and hands it back on
     * destroy.
     */
    private static class ProviderPagerAdapter extends PagerAdapter {

        private PageProvider provider;

        public ProviderPagerAdapter(PageProvider provider) {
            this.provider = provider;
        }

        @Override
        public int getCount() {
            return provider.getCount2();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return (view == o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = provider.createPage(container, position);
            // The params are set before addView so the page is added filling the pager.
            view.setLayoutParams(DensityUtils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // destroyPage runs while the view is still in the container; it is removed only
            // afterwards.
            provider.destroyPage(container, position, view);
            container.removeView(view);
        }

    }

    /**
     * Wraps provider pages in fragments, building a new VLFragmentPage for any position the
     * manager does not already hold.
     */
    private static class FunctionPagerAdapter extends FragmentPagerAdapter {

        private PageProvider pageProvider;

        public FunctionPagerAdapter(FragmentManager fm, PageProvider pageProvider) {
            super(fm);
            this.pageProvider = pageProvider;
        }

        @Override
        public Fragment getItem(int pos) {
            return new VLFragmentPage(pos, pageProvider);
        }

        @Override
        public int getCount() {
            // The count comes straight from the provider on every call.
            return pageProvider.getCount2();
        }

    }

    /**
     * Shows one provider page inside a fragment; position is also stored in the arguments so a
     * page rebuilt by the framework can find it again.
     */
    @SuppressLint("ValidFragment")
    public static class VLFragmentPage extends VLFragment {

        private int position;
        private PageProvider provider;
        private ViewGroup container;
        private View pageView;

        /**
         * Used when the framework rebuilds the page; provider stays null until onCreateView finds
         * one.
         */
        public VLFragmentPage() {}

        public VLFragmentPage(int position, PageProvider provider) {
            this.position = position;
            this.provider = provider;
            // The framework restores a page through the no-arg constructor, with its arguments.
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            setArguments(arguments);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Kept so onDestroyView can pass the same container to destroyPage.
            this.container = container;
            // A restored page takes the provider of the pager it is restored into; with none it
            // shows nothing, and the pager builds its own pages.
            if (provider == null && container instanceof ViewPager
                    && ((ViewPager) container).getAdapter() instanceof FunctionPagerAdapter) {
                // The nested class can read the adapter's private field because both belong to the
                // same outer class.
                provider = ((FunctionPagerAdapter) ((ViewPager) container).getAdapter()).pageProvider;
                position = getArguments().getInt("position");
            }
            if (provider == null) {
                return null;
            }
            // The created view is also stored so onDestroyView can return that exact view to the
            // provider.
            final View view = pageView = provider.createPage(container, position);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Called after the fragment's view teardown, with the container from onCreateView and
            // the view createPage returned; a page that had no provider made no view.
            if (provider != null) {
                provider.destroyPage(container, position, pageView);
            }
        }

    }
}
