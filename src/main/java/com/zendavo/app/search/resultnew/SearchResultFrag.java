/*
 * Hosts the search result tabs: a ViewPager of four child fragments with a TabLayout and a custom
 * bottom indicator. A keyword from setKeyWord goes straight to the pager adapter, which forwards
 * it to every child. If that adapter does not exist yet, the keyword waits in pendingKeyword until
 * onCreateView creates it. The adapter survives view recreation, and TabIndicatorHelper positions
 * the indicator by padding an image under the tabs. The fragment stays registered on the event bus
 * from onCreate to onDestroy and receives EventMessage on the main thread.
 */
package com.zendavo.app.search.resultnew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.DensityUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFrag extends BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    SearchPagerAdapter pagerAdapter;

    /**
     * Holds a keyword that arrived before the pager adapter existed; an empty string means none.
     */
    String pendingKeyword="";

    TabIndicatorHelper tabIndicatorHelper;

    public static SearchResultFrag newInstance(){
        Bundle args=new Bundle();
        SearchResultFrag frag=new SearchResultFrag();
        frag.setArguments(args);
        return frag;
    }



    public void setKeyWord(String keyWord){
        if(pagerAdapter!=null) {
            pagerAdapter.setKeyWord(keyWord);
        }else{
            pendingKeyword=keyWord;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, beyond the view's lifetime.
        EventBusManager.getInstance().register(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable  Bundle savedInstanceState) {

        // A fresh view is inflated on every call, unlike the child fragments, which cache theirs.
        View rootView=inflater.inflate(R.layout.frag_search_result, container, false);
        if(rootView!=null){
            viewPager=(ViewPager)rootView.findViewById(R.id.viewpager_content);
            // The adapter and its four child fragments are made only once, then attached to each
            // new ViewPager.
            if(pagerAdapter==null) {
                pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
                // pendingKeyword is applied only here, when the adapter is first built.
                if(!TextUtils.isEmpty(pendingKeyword)){
                    pagerAdapter.setKeyWord(pendingKeyword);
                }
            }
            viewPager.setAdapter(pagerAdapter);

            tabLayout=(TabLayout)rootView.findViewById(R.id.tablayout);
            // The indicator math divides the bottom line width evenly by the tab count.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            // The tabs take their titles from getPageTitle.
            tabLayout.setupWithViewPager(viewPager);

            tabIndicatorHelper=new TabIndicatorHelper();
            tabIndicatorHelper.init(tabLayout,(ImageView) rootView.findViewById(R.id.tab_bottom_line));

            viewPager.addOnPageChangeListener(new SearchResultPageChangeListener(this));

            rootView.findViewById(R.id.touch).setOnTouchListener(new SearchResultTouchListener(this));

        }

        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The child fragments are created eagerly in the constructor, so setKeyWord can reach all four
     * at once.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter{

        public static final int PAGE_ALL = 0;
        public static final int PAGE_VIDEO = 1;
        public static final int PAGE_LIVE = 2;
        public static final int PAGE_USER = 3;

        private ArrayList<String> titles = new ArrayList<>();
        private PagerFragAll allFragment;
        private SearchBaseFragment videoFragment;
        private SearchBaseFragment liveFragment;
        private SearchBaseFragment userFragment;

        /**
         * Each child stores the keyword and reloads only if its own view already exists.
         */
        public void setKeyWord(String keyword) {

            allFragment.setKeyWord(keyword);
            liveFragment.setKeyWord(keyword);
            videoFragment.setKeyWord(keyword);
            userFragment.setKeyWord(keyword);

        }

        /**
         * Uses the child fragment manager because the pages are nested in this fragment.
         */
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            initTitles();
            initFragments();
        }

        private void initTitles() {
            titles.add("综合");
            titles.add("视频");
            titles.add("直播");
            titles.add("用户");
        }

        private void initFragments() {
            allFragment = PagerFragAll.newInstance();
            liveFragment = SearchBaseFragment.newInstance(SearchBaseFragment.TYPE_LIVE);
            videoFragment = SearchBaseFragment.newInstance(SearchBaseFragment.TYPE_VIDEO);
            userFragment = SearchBaseFragment.newInstance(SearchBaseFragment.TYPE_USER);
        }

        /**
         * Returns the same instances on every call; there is no case for positions outside 0 to 3.
         */
        @Override
        public Fragment getItem(int position) {

            BaseFragment toReturnFragment=null;
            switch (position) {
                case PAGE_ALL:
                    toReturnFragment= allFragment;
                    break;
                case PAGE_VIDEO:
                    toReturnFragment= liveFragment;
                    break;
                case PAGE_LIVE:
                    toReturnFragment= videoFragment;
                    break;
                case PAGE_USER:
                    toReturnFragment= userFragment;
                    break;
            }
            return toReturnFragment;
        }


        @Override
        public int getCount() {
            // Fixed at four, matching the titles and the fragments built in initFragments.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title.
            return (position >= 0 && position < titles.size()) ? titles.get(position) : "";
        }
    }


    /**
     * Moves the indicator image by padding: the left padding places a fixed-width strip under the
     * current scroll position, and the right padding fills the rest of the line.
     */
    class TabIndicatorHelper {

        int tabWidth = 0;
        int indicatorWidth;
        /**
         * Starts at 2 and is replaced by the real tab count the first time the width is measured.
         */
        int tabCount=2;
        TabLayout tabLayout;
        ImageView bottomLine;


        void init(TabLayout tabLayout, ImageView bottomLine) {
            this.tabLayout = tabLayout;
            // The indicator width is 43dp in pixels, for example 129 at a density of 3.
            indicatorWidth = DensityUtils.dp2px(getActivity(), 43.0F);
            this.bottomLine = bottomLine;
        }


        /**
         * Snaps the indicator to the selected tab with a zero scroll offset.
         */
        void onPageSelected(int position) {

            if (bottomLine != null) {
                onPageScrolled(position, 0,0);

            }
        }

        int getTabWidth() {
            // Cached only once positive: before layout the line width is 0, so tabWidth stays 0
            // and is measured again on the next call.
            if (tabWidth <= 0) {
                tabCount=tabLayout.getTabCount();
                tabWidth = bottomLine.getWidth() / tabCount;
            }
            return tabWidth;
        }


        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if (bottomLine != null) {
                int tabWidth = getTabWidth();
                // Example: a 1080 px line, 4 tabs, a 129 px indicator, position 1 and offset 0.5
                // give tabWidth 270 and paddingLeft 270 + 135 + 70 = 475, then paddingRight 1080 -
                // 604 = 476.
                int paddingLeft = position * tabWidth + (int) ((float) tabWidth * positionOffset) + (tabWidth - indicatorWidth) / 2;
                int paddingRight = tabWidth * tabCount - (paddingLeft + indicatorWidth);
                // Floored at 0 when the left padding plus the indicator width exceed tabWidth
                // times tabCount, as when the indicator is wider than a tab.
                if (paddingRight < 0) paddingRight = 0;
                bottomLine.setPadding(paddingLeft, 0, paddingRight, 0);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. An EventMessage whose n_message is 32864 switches the pager to the
     * fourth page, using the viewPager set in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event != null && event.n_message == 32864) {
            viewPager.setCurrentItem(3);
        }
    }

}
