/*
 * Opens a screen for a tapped feed cover. It reads the LatestLiveBean that FocusAdapter put in the
 * view's tag, chooses the target activity from the bean's status, and uses the adapter's activity
 * as context.
 */
package com.zendavo.app.main.home.focus;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

class FocusItemClickListener implements View.OnClickListener {

    final  FocusAdapter adapter;

    FocusItemClickListener(FocusAdapter adapter){
        this.adapter =  adapter;
    }

    @Override
    public void onClick(View v) {
        // A tap that MiscUtils reports as too fast is ignored, so a quick double tap does not
        // start two screens.
        if (!MiscUtils.isFastClick(v)) {
            Object tag = v.getTag();
            if (tag != null) {
                LatestLiveBean liveBean = (LatestLiveBean) tag;
                // Status 1 starts LiveLookerActivity and status 8 starts VideoBarrageActivity with
                // a VideoBean built from the bean. Any other status goes to LiveReStartActivity.
                if (liveBean.status == 1) {
                    LiveLookerActivity.start(adapter.activity, adapter.toLiveReadyBean(liveBean));
                } else if(liveBean.status == 8){
                    VideoBarrageActivity.start(adapter.activity, VideoBean.parseBriefBean(liveBean), 4);
                }else {
                    LiveReStartActivity.start(adapter.activity,adapter.toLiveReadyBean(liveBean) );
                }
            }
        }
    }
}
