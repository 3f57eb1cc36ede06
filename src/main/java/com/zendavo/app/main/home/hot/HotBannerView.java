/*
 * Carousel header view that inflates a ViewPager with indicator dots and sizes itself as a
 * full-width, 160dp list child. setBanners installs a fresh BannerPagerAdapter each call. With
 * more than one banner it starts near the middle of the looping page range, links the dots to the
 * pager and starts the BannerRotateHandler cycle. stopAutoScroll cancels pending rotation
 * messages.
 */
package com.zendavo.app.main.home.hot;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.zendavo.app.view.LinearLayGuidPoints;
import com.zendavo.basemodule.bitmap.DensityUtils;

import java.util.List;

public class HotBannerView extends RelativeLayout {
    ViewPager viewPager;
    private LinearLayGuidPoints guidPoints;
    /**
     * Package-visible because BannerRotateHandler reposts itself through this field.
     */
    Handler rotateHandler;


    public HotBannerView(Context context) {
        super(context);
        initView(context);
    }

    public HotBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public HotBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_home_hot_banner, this);

        viewPager = (ViewPager) findViewById(R.id.viewpager_banners);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 160.0F));
        setLayoutParams(layoutParams);
        guidPoints = (LinearLayGuidPoints) findViewById(R.id.linearLay_guid_points);
        guidPoints.setSelectSpecial(true);
        guidPoints.setPointResources(R.drawable.shape_bg_followed_dynamics,R.drawable.shape_bg_followed_dynamics);

    }

    public void setBanners(List<BannerBean> banners) {
        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), banners);
        viewPager.setAdapter(adapter);
        if (banners.size() > 1) {
            // Picks the page at or below loopCount / 2 that maps to banner 0. For example, with
            // 100 pages and 3 banners, 50 - 50 % 3 = 48, and 48 % 3 = 0.
            viewPager.setCurrentItem(adapter.loopCount / 2 - ((adapter.loopCount / 2) % banners.size()));
            guidPoints.bindViewPager(viewPager,banners.size());
            // The handler is created, and the first five-second rotation scheduled, only when none
            // exists yet.
            if (rotateHandler == null) {
                rotateHandler = new BannerRotateHandler(this, adapter);
                // 5 秒后切换到下一页
                rotateHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    }

    public void stopAutoScroll() {
        if (rotateHandler != null) {
            rotateHandler.removeMessages(0);
        }
    }
}
