/*
 * Checks that the cloud config fetched at startup ends up in CloudMessageManager. The test starts
 * StandInServer and sends the cloud monitor command through RequestHelper. Its handler parses the
 * reply into the manager's message list and saves the raw JSON in prefs. A poll loop then drives
 * the main looper until the handler has run, and the boot frame and red package messages are read
 * back through the manager's getters.
 */
package com.zendavo.app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brarario.android.vl.PrefsProvider;
import com.zendavo.app.FLApplication;
import com.zendavo.app.cloud.bean.CloudBaseBean;
import com.zendavo.app.cloud.bean.CloudMessages;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.basemodule.network.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    /**
     * Written by the response handler and polled by the loop below; both stay null until a reply
     * or an error arrives.
     */
    private String result;
    private String failure;

    /** The startup request for the cloud config, stored as AppStartup's CloudConfigCallback does. */
    @Test
    public void cloudConfigFromTheServerIsReadBackByTheManager() throws Exception {
        StandInServer.start();
        final FLApplication app = FLApplication.getInstance();
        final CloudMessageManager manager = app.getModelManager().getModel(CloudMessageManager.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiConfig.KEY_CMD, ApiConfig.newCloudMonitorApi);
        params.put("os_type", "android");
        RequestHelper.newCall(new StringRequest(1, false, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String data) {
                // The reply is parsed as an array of CloudBaseBean and handed to the manager's
                // list, which is what the getters at the end read.
                manager.getMessages().setList(JSON.parseArray(data, CloudBaseBean.class));
                PrefsProvider.putString(app, CloudKeys.cloudCmdKey, data);
                result = data;
            }

            @Override
            public void onError(ApiException error, int status, String rawMsg, String msg) {
                failure = status + " " + msg;
            }
        }));
        // Ten-second deadline; each pass sleeps briefly and then runs whatever the network layer
        // posted to the main looper, since the handler only runs once the looper is idled.
        long end = System.currentTimeMillis() + 10000;
        while (result == null && failure == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On a timeout both fields are still null, so this passes and the failure shows up in the
        // getter checks below instead.
        assertNull(failure);

        CloudMessages messages = manager.getMessages();
        assertEquals(1, messages.getCloudBootFrameMessage().getStatus());
        assertEquals(1, messages.getCloudBootFrameMessage().getDtype());
        assertEquals("http://images.example/boot/frame1.jpg", messages.getCloudBootFrameMessage().getDvalue());
        assertEquals(1, messages.getRedPackageMessageV3().getStatus());
    }
}
