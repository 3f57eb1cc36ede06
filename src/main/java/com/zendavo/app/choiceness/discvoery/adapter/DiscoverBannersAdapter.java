/*
 * ViewPager adapter for discovery banners: each page is an ImageView filled by Universal Image
 * Loader, and a click routes by the banner's operate_type to a live room, web page, profile,
 * replay or shop link. With two or more banners the pager reports loopCount pages and maps each
 * position back with a modulo, so swiping seems endless up to the ends of that range.
 */
package com.zendavo.app.choiceness.discvoery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.choiceness.discvoery.bean.DiscoveryBannerBean;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.List;

/** Banner pages; two or more banners loop over loopCount virtual pages. */
public class DiscoverBannersAdapter extends PagerAdapter {
    Context context;
    private List<DiscoveryBannerBean> banners;
    /**
     * Public so the owner can change it; the pager sees a new value only after
     * notifyDataSetChanged.
     */
    public int loopCount = 100;

    public DiscoverBannersAdapter(Context context, List<DiscoveryBannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Zero or one banner is shown as is, without looping; e.g. 3 banners report 100 pages.
        return banners.size() <= 1 ? banners.size() : loopCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Position 7 with 3 banners shows banner 1 (7 % 3); an empty list never gets here because
        // getCount is then 0.
        final DiscoveryBannerBean item = banners.get(position % banners.size());
        ImageLoader.getInstance().displayImage(item.image_url, imageView, ImageOptions.getBannerOptions());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters quick repeat taps so one tap opens one screen.
                if (!MiscUtils.isFastClick(v)) {
                    open(item);
                }
            }
        });
        // The ImageView itself is the page key, which is why isViewFromObject compares identity.
        container.addView(imageView);
        return imageView;
    }

    // 1 live, 2 web page, 3 profile, 4 replay, 5 shop: operate_key names the room, link, user or shop link
    void open(DiscoveryBannerBean banner) {
        // Any other operate_type leaves the click with no effect.
        if (banner.operate_type == 1) {
            LiveLookerActivity.start(context, new LiveReadyBean(null, banner.operate_key, null, banner.image_url));
        } else if (banner.operate_type == 2) {
            String url = banner.operate_key.startsWith("http") ? banner.operate_key : "http://" + banner.operate_key;
            FLWebActivity.start(context, "", url, false);
        } else if (banner.operate_type == 3) {
            ProfileActivity.start(context, banner.operate_key);
        } else if (banner.operate_type == 4) {
            LiveReStartActivity.start(context, new LiveReadyBean(null, banner.operate_key, banner.image_url));
        } else if (banner.operate_type == 5) {
            AppGlobals.routeUrl(context, banner.operate_key);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem added; pages are never reused, and each one
        // is built anew.
        container.removeView((View) object);
    }
}
