/*
 * Header view that pages through discovery banners with guide points below them. The constructor
 * inflates the layout and sizes the view; setBanners then attaches a fresh adapter and, for more
 * than one banner, centers the pager, binds the points and starts auto-scrolling once.
 */
package com.zendavo.app.mainnew.home.hot;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.zendavo.app.choiceness.discvoery.adapter.DiscoverBannersAdapter;
import com.zendavo.app.choiceness.discvoery.bean.DiscoveryBannerBean;
import com.zendavo.app.view.LinearLayGuidPoints;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

public class HotBannerView extends RelativeLayout {

    public HotBannerView(Context context) {
        super(context);
        initView(context);
    }



    ViewPager bannerPager;
    private LinearLayGuidPoints guidPoints;
    Handler autoScrollHandler;
    private void initView(Context context){
        inflate(context,R.layout.view_home_hot_banner,this);
        bannerPager = (ViewPager) findViewById(R.id.viewpager_banners);
        // AbsListView params, the type a list's child views carry, with a height of width / 100 *
        // 48 in integer math, matching HomeFragment.bannerHeight.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.getScreenWidth(context) / 100 * 48));
        guidPoints = (LinearLayGuidPoints) findViewById(R.id.linearLay_guid_points);
        guidPoints.setSelectSpecial(true);
        guidPoints.setPointDrawables(R.drawable.shape_bg_followed_dynamics, R.drawable.shape_bg_followed_dynamics);
    }

    public void setBanners(List<DiscoveryBannerBean> list){
        DiscoverBannersAdapter adapter = new DiscoverBannersAdapter(getContext(),list);
        bannerPager.setAdapter(adapter);
        if(list.size()>1){
            // start near the middle, aligned to the first banner, so paging works in both directions
            bannerPager.setCurrentItem(adapter.loopCount / 2 - adapter.loopCount / 2 % list.size());
            guidPoints.bindViewPager(bannerPager, list.size());
            // Only one handler is ever made, so it keeps the adapter from the first call that had
            // more than one banner; its first message fires after 5 seconds.
            if(autoScrollHandler == null){
                autoScrollHandler = new BannerHandler(this,adapter);
                autoScrollHandler.sendEmptyMessageDelayed(0,5000);
            }
        }
    }
}
