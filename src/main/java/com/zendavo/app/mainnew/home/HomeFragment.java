/*
 * Hosts the home screen's title bar and a two-page pager of hot and latest lists. onViewCreated
 * looks up the views, attaches HomePagerAdapter, hands the hot page a top-bar callback, sets the
 * page listener and the tab-line image, then wires the click handlers. The callback, listener and
 * click objects are built with this fragment and sit in the same package, so they can reach its
 * package-private state. updateTabs swaps icon sets for the shown page and for whether a banner
 * sits under the bar. bannerHeight uses the same width-based formula HotBannerView uses for its
 * own height.
 */
package com.zendavo.app.mainnew.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.mainnew.home.hot.HotFragment;
import com.brarario.android.vl.DensityUtils;

public class HomeFragment extends BaseFragment {

    private HomePagerAdapter pagerAdapter = null;
    private RelativeLayout searchLayout;
    private ImageView rightImage;
    private ImageView leftImage;
    private ImageView hotTab;
    private ImageView newTab;
    /**
     * Left package-private, unlike the views above, so same-package helpers built with this
     * fragment can read and change these fields directly.
     */
    ImageView tabLine;
    RelativeLayout titleLayout;
    ViewPager contentPager;
    int tabLineWidth;
    int tabLineOffset;
    boolean isLight = false;
    /** Whether the hot list's banner was last seen under the bar (HomeHotCallback.onScrolled). */
    boolean underBanner = true;
    int topBarHeight = 0;
    int bannerHeight = 0;
    int currentPage = 0;

    public static HomeFragment newInstance(Bundle args){
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBarHeight = getResources().getDimensionPixelOffset(R.dimen.top_bar_height);
        // Integer division runs first, so the height rounds down to a multiple of 48: a 1080 px
        // wide screen gives 1080 / 100 = 10, then 10 * 48 = 480.
        bannerHeight = DensityUtils.getScreenWidth(getActivity()) / 100 * 48;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        titleLayout = (RelativeLayout) findView(view,R.id.relativeLay_title);
        searchLayout = (RelativeLayout) findView(view,R.id.relativeLay_search);
        rightImage = (ImageView) findView(view,R.id.img_right);
        leftImage = (ImageView) findView(view,R.id.img_left);
        hotTab = (ImageView) findView(view,R.id.img_tab_hot);
        newTab = (ImageView) findView(view,R.id.img_tab_new);
        tabLine = (ImageView) findView(view,R.id.img_tabline);
        contentPager = (ViewPager) findView(view,R.id.viewpager_content);

        // After recreation the child fragment manager already holds page 0, so take the page the
        // pager will show rather than the adapter's own instance.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        // instantiateItem is only valid between startUpdate and finishUpdate, and finishUpdate
        // commits any fragment transaction the adapter opened while instantiating.
        pagerAdapter.startUpdate(contentPager);
        ((HotFragment)pagerAdapter.instantiateItem(contentPager, 0)).setTopBarCallback(hotCallback);
        pagerAdapter.finishUpdate(contentPager);
        contentPager.setOnPageChangeListener(pageChangeListener);
        // The tab indicator is 52.5 dp wide and 20 px tall; the decoded source image is stretched
        // to exactly that size.
        tabLineWidth = DensityUtils.dpToPx(52.5f);
        Bitmap tmp = BitmapFactory.decodeResource(getResources(),R.mipmap.r_android_discovery_blue_point);
        Bitmap original = Bitmap.createScaledBitmap(tmp,tabLineWidth,20,true);
        tabLine.setImageBitmap(original);

        bindClickListeners();

    }

    /**
     * Field initializers run at construction, so both objects exist before onViewCreated passes
     * them on.
     */
    private HotFragment.TopBarCallback hotCallback = new HomeHotCallback(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private void bindClickListeners() {
        searchLayout.setOnClickListener(new SearchClickListener(this));
        hotTab.setOnClickListener(new HotTabClickListener(this));
        newTab.setOnClickListener(new NewTabClickListener(this));
    }

    public static final String TAG = HomeFragment.class.getSimpleName();

    /** Shows page 0 (hot) or 1 (latest). */
    public void setHomeViewPager(int page) {
        contentPager.setCurrentItem(page);
    }

    /**
     * Position 0 highlights the hot tab, and hasBanner chooses the resources named white, for use
     * over the banner, or the black ones; any other position highlights the latest tab with the
     * black set whatever hasBanner is.
     */
    public void updateTabs(int position,boolean hasBanner){
        if(position == 0){
            if(hasBanner){
                hotTab.setImageResource(R.mipmap.r_andriod_home_top_hot_highlight);
                newTab.setImageResource(R.mipmap.r_andriod_home_top_new);
                rightImage.setImageResource(R.mipmap.r_android_discovery_search_white);
                leftImage.setImageResource(R.mipmap.r_andriod_home_logo_white);
            }else{
                hotTab.setImageResource(R.mipmap.r_andriod_home_black_top_hot_highlight);
                newTab.setImageResource(R.mipmap.r_andriod_home_black_top_new);
                rightImage.setImageResource(R.mipmap.r_android_discovery_search);
                leftImage.setImageResource(R.mipmap.r_andriod_home_logo_black);
            }
        }else{
            hotTab.setImageResource(R.mipmap.r_andriod_home_black_top_hot);
            newTab.setImageResource(R.mipmap.r_andriod_home_black_top_new_highlight);
            rightImage.setImageResource(R.mipmap.r_android_discovery_search);
            leftImage.setImageResource(R.mipmap.r_andriod_home_logo_black);
        }
    }

}
