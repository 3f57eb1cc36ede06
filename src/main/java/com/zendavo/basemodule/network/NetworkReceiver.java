/*
 * Reports a scene to the server through the REPORT_SCENE request, both on connectivity broadcasts
 * and when called directly. lastReportTime is static, so every caller in the process shares one
 * throttle window. It starts at zero, so the first report is sent as soon as a network is
 * available.
 */
package com.zendavo.basemodule.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zendavo.basemodule.network.request.RequestParams;

/**
 * 网络状态变化到达应用的交换机
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static long lastReportTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A failure while reporting is caught here so that onReceive still returns normally.
        try {
            reportScene(context, "connectivity_change");
        } catch (Exception e) {
        }
    }

    /**
     * 网络可用时上报场景，两分钟内最多上报一次
     */
    public static void reportScene(final Context context, String scene) {
        long now = System.currentTimeMillis();
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Any active network counts, whatever its connection state.
        boolean networkAvailable = networkInfo != null;
        // The window is 2 * 60 * 1000 = 120000 ms. After a report at time t, the next one goes out
        // only after t + 120000. Calls with no network leave the timestamp unchanged.
        if (networkAvailable && now - lastReportTime > 2 * 60 * 1000) {
            lastReportTime = now;
            RequestParams reportRequestParams = new RequestParams<>(ApiConfig.Api.REPORT_SCENE, null);
            reportRequestParams.addParam("scene", scene);
            NetworkRequester.execute(reportRequestParams);
        }
    }
}
