/*
 * Handles a tap on one carousel banner. After a quick-click check it records a "banner_click"
 * analytics event, then opens a screen chosen by operatetype, passing target and sometimes cover.
 * Type 1 opens a live room, 2 a web page, 3 a profile and 4 a replay, and 5 hands target to
 * AppGlobals.routeUrl. Any other value stops after the event is recorded. The adapter is used only
 * for its context, which starts each screen.
 */
package com.zendavo.app.main.home.hot;

import android.net.Uri;
import android.view.View;

import com.tortezo.datouduobao.plugins.AppGlobals;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.brarario.android.vl.Checks;

import java.util.HashMap;

/**
 * 轮播图点击
 */
class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final BannerBean banner;

    BannerClickListener(BannerPagerAdapter adapter, BannerBean banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // Returns before any event or navigation when MiscUtils.isFastClick reports true for this
        // view.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(FLApplication.getInstance().getApplicationContext(),
                "banner_click");
        if (banner.operatetype == 1) {
            // Only the live case checks target for null; types 3, 4 and 5 pass it on as is.
            if (banner.target != null){
                LiveLookerActivity.start(adapter.context, new LiveReadyBean(null, banner.target, null, banner.cover));
            }
        } else if (banner.operatetype == 2) {// web page
            Checks.check(banner.target, new Object[0]);
            String extraInfo = Uri.decode(banner.target);
            String webtitle = "";

            // Title extraction takes everything from the first "webtitle" on, splits it on & and
            // then on =, and keeps only pairs with exactly two parts. For example
            // "a/b?x=1&webtitle=Sale&y=2" gives "webtitle=Sale&y=2", then the map {webtitle=Sale,
            // y=2}, then the title "Sale". Without such a pair the lookup yields null and that is
            // passed as the title.
            if (extraInfo.contains("webtitle")){
                int index = extraInfo.indexOf("webtitle");
                extraInfo = extraInfo.substring(index,extraInfo.length());
                HashMap<String,String> extraInfoMap = new HashMap<>();

                String[] items = extraInfo.split("&");

                for(int i = 0; i < items.length; i++) {
                    String[] kv = items[i].split("=");
                    if (kv.length == 2) {
                        System.out.println(kv[0] + "  " + kv[1]);
                        extraInfoMap.put(kv[0],kv[1]);
                    }
                }

                webtitle = extraInfoMap.get("webtitle");
            }

            if(!banner.target.startsWith("http://") && !banner.target.startsWith("https://")) {
                FLWebActivity.start(adapter.context,webtitle, "http://" + banner.target, false);
            }else{
                FLWebActivity.start(adapter.context,webtitle, banner.target, false);
            }
        } else if (banner.operatetype == 3) {// profile
            ProfileActivity.start(adapter.context, banner.target);
        } else if (banner.operatetype == 4) {//回放
            LiveReadyBean param = new LiveReadyBean();
            param.setRoom_id(banner.target);
            param.setAvatarthumb(banner.cover);
            LiveReStartActivity.start(adapter.context,param);
        } else if (banner.operatetype == 5) {
            AppGlobals.routeUrl(adapter.context, banner.target);
        }
    }
}
