/*
 * Drives the not-followed prompt in the top-person view as a chain of messages sent to the view's
 * uiHandler. 4864 triggers the first show and schedules 4608. 4608 sets the unfollow text and
 * shows the prompt again. 4096 slides the prompt in and schedules 4352, which slides it out. Every
 * show step is skipped once userInfo is null or the user has followed.
 */
package com.zendavo.app.live.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendavo.app.R;
import com.brarario.android.vl.Checks;

/**
 * 控制未关注提示的显示与隐藏
 */
class TopPersonHandler extends Handler {

    TopPersonHandler(LiveTopPersonView view) {
        this.view = view;
    }

    final LiveTopPersonView view;

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            //第一次开始显示
            case 4864:
                if (view.userInfo != null && view.userInfo.getIsfollow() == 0) {
                    if (view.userInfo != null && view.userInfo.getIsfollow() == 0) {
                        Checks.log("第一次显示");
                        Checks.log("显示 20秒后隐藏");
                        view.uiHandler.sendEmptyMessage(4096);
                        // The second show comes 180000 ms plus hideDelayMillis later, so a 10000
                        // ms delay gives 190000 ms.
                        view.uiHandler.sendEmptyMessageDelayed(4608, 180000L + view.hideDelayMillis);
                    }
                }
                break;
            //第二次开始显示
            case 4608:
                if (view.userInfo != null && view.userInfo.getIsfollow() == 0) {
                    Checks.log("第二次显示");
                    view.followDescView.setText(R.string.txt_unfollow_desc);
                    view.uiHandler.sendEmptyMessage(4096);
                }
                break;
            //显示，延时后隐藏
            case 4096:
                if (view.userInfo != null && view.userInfo.getIsfollow() == 0) {
                    Checks.log("显示 10秒后隐藏");
                    view.animateSlide(view.followLayout,-view.followLayout.getRight(), 0, 0, 0, 400,0 );
                    // Hiding is scheduled hideDelayMillis after the slide-in starts.
                    view.uiHandler.sendEmptyMessageDelayed(4352, view.hideDelayMillis);
                }
                break;
            //隐藏
            case 4352:
                Checks.log("隐藏");
                // Hiding does not check the follow state. Only a visible prompt slides out, and
                // the animation leaves it INVISIBLE.
                if (view.followLayout.getVisibility() == View.VISIBLE) {
                    view.animateSlide(view.followLayout,0, -view.followLayout.getRight(), 0, 0, 400,View.INVISIBLE );
                }
                break;
        }
        // Calling super afterwards still lets a posted Runnable or handleMessage process the same
        // message.
        super.dispatchMessage(msg);
    }
}
