/*
 * Keeps a single lazily created instance that handles two things for video playback off Wi-Fi. It
 * shows a warning screen once when the device is on mobile data without Wi-Fi, and it stores
 * whether videos may auto-play there. Both are boolean preferences read and written through
 * PrefsProvider with the application context. Network state comes from NetworkUtils. Changing the
 * auto-play setting while off Wi-Fi also posts one of two event codes on the event bus, chosen by
 * the new value.
 */
package com.zendavo.app.videodetail;

import android.content.Context;
import android.content.Intent;

import com.zendavo.app.FLApplication;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.queue.NetworkUtils;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.PrefsProvider;

public class VideoNetworkWarnManager {

    public static final String NETWORK_WARN_KEY = "network_has_warn";
    public static final String AUTO_PLAY_NOT_WIFI_KEY = "auto_play_video_not_wifi";

    private static VideoNetworkWarnManager instance = null;

    private VideoNetworkWarnManager() {
    }

    public static VideoNetworkWarnManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VideoNetworkWarnManager.class) {
                if (instance == null) {
                    instance = new VideoNetworkWarnManager();
                }
            }
        }
        return instance;
    }


    // 非wifi的移动网络下只提示一次
    public void showNetworkWarnIfNeeded(Context context){
        if (!isWifiConnected() && NetworkUtils.isMobileAvailable(FLApplication.getInstance())){
            // The flag is stored before the activity is launched, so the warning counts as shown
            // even if the launch does not reach the user; after that it never appears again until
            // the preference is cleared.
            if(!PrefsProvider.getBoolean(FLApplication.getInstance(),NETWORK_WARN_KEY)){

                PrefsProvider.putBoolean(FLApplication.getInstance(), NETWORK_WARN_KEY, true);

                startNetworkWarnActivity(context);

            }
        }
    }


    public boolean isAutoPlaySupported() {
        return true;
    }


    public boolean isAutoPlayNotWifi() {
        // Unlike the warning-flag read, this call passes true as a third argument.
        return PrefsProvider.getBoolean(FLApplication.getInstance(), AUTO_PLAY_NOT_WIFI_KEY, true);
    }

    private void startNetworkWarnActivity(Context context) {
        Intent i = new Intent(context, VideoNetworkWarnActivity.class);
        // The caller's context may not be an activity, and starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public void setAutoPlayNotWifi(boolean isAuto) {
        PrefsProvider.putBoolean(FLApplication.getInstance(), AUTO_PLAY_NOT_WIFI_KEY, isAuto);
        // On Wi-Fi only the preference is saved; listeners are told about the change only when the
        // choice matters right away.
        if (!isWifiConnected()) {
            if (isAuto) {
                EventBusManager.getInstance().post(new EventMessage(32821));
            } else {
                EventBusManager.getInstance().post(new EventMessage(32822));
            }
        }
    }


    private boolean isWifiConnected() {
        return NetworkUtils.isWifi(FLApplication.getInstance());
    }

}
