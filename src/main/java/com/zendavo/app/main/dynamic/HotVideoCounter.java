/*
 * Holds one lazily created, process-wide counter of hot videos and the request that fetches it.
 * fetchHotCount builds a request to the video server and attaches the signed-in user's session and
 * id when a user exists. It then queues the request, and HotCountCallback writes the count back
 * into hotCount and posts an event. clearHotCount resets the count to zero and posts the same
 * event, so listeners follow the value from both paths.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ResponseBean;
import com.brarario.android.vl.VLApplication;

import java.util.Timer;

public class HotVideoCounter {
    static HotVideoCounter instance;
    private static final int INTERVAL_MS = 180000;
    private Timer timer;
    /**
     * This field is package-visible so HotCountCallback can write the fetched count into it
     * directly.
     */
    int hotCount;

    static class HotCountResponse extends ResponseBean {
        public long count;
        public long delay;
    }

    public HotVideoCounter() {
        hotCount = 0;
    }

    public static HotVideoCounter getInstance() {
        if (instance == null) {
            instance = new HotVideoCounter();
        }

        return instance;
    }

    public void onStart() {
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }

        timer = null;
    }

    public void clearHotCount() {
        // The event is posted only when the value actually changes, so clearing a count that is
        // already zero sends nothing.
        if (hotCount != 0) {
            hotCount = 0;
            EventMessage event = new EventMessage(0x8078);
            event.m_arg0 = 0;
            event.m_strArg0 = "hot";
            EventBusManager.getInstance().post(event);
        }
    }

    private void fetchHotCount() {
        HotCountCallback l = new HotCountCallback(this);
        String url = UrlUtils.joinUrl(ApiConfig.videoServerUrl, "video/GetNewVideoHotCount");
        ApiRequest<HotCountResponse> request = new ApiRequest(1, url, l);
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(request);
    }
}
