/*
 * Pager adapter that makes a few banners look endless by reporting loopCount pages and mapping
 * each page to a banner by modulo. Each page is a fresh ImageView that loads the cover, carries
 * its own BannerClickListener and is itself the page key.
 */
package com.zendavo.app.main.home.hot;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.Utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 轮播图adapter
 */

public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    private List<BannerBean> banners;
    public int loopCount = 100;

    public BannerPagerAdapter(Context context, List<BannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, one banner gives a single fixed page, and two or more give
        // loopCount (100) pages.
        if (banners.size() == 0){
            return 0;
        }else if (banners.size() <=1){
            return 1;
        }
        return loopCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(android.R.color.white);
        // For example, with 3 banners, pages 48, 49 and 50 show banners 0, 1 and 2.
        BannerBean item = banners.get(position % banners.size());
        ImageLoader.getInstance().displayImage(item.cover, imageView, ImageOptions.getBannerOptions());
        imageView.setOnClickListener(new BannerClickListener(this, item));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
