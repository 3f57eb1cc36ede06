/*
 * Turns the connection class from NetworkUtils.getNetworkType into a NetWorkBean holding a numeric
 * state and a display name, through a lazily created singleton.
 */
package com.zendavo.app.network.queue;

import android.content.Context;

import com.zendavo.basemodule.network.NetWorkBean;

public class NetworkStateManager {
    private static NetworkStateManager INSTANCE;

    private NetworkStateManager() {
    }

    /**
     * The method is synchronized and also locks the class inside, so the single instance is
     * created at most once.
     */
    public static synchronized NetworkStateManager getInstance() {
        NetworkStateManager networkStateManager;
        synchronized (NetworkStateManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new NetworkStateManager();
            }
            networkStateManager = INSTANCE;
        }
        return networkStateManager;
    }

    /**
     * The state numbers do not follow the NET_TYPE constants: 4G gives state 3 and WIFI gives
     * state 4. NET_TYPE_PROXY falls to the default branch, giving -1 "未知网络".
     */
    public NetWorkBean getNetworkBean(Context context) {
        // These defaults match the no-network case, and every branch of the switch below
        // overwrites both fields. The network type is read again on each call, so every call
        // returns a fresh snapshot bean and no state is shared between calls.
        NetWorkBean netWorkBean = new NetWorkBean();
        netWorkBean.state = 0;
        netWorkBean.name = "没有网络";
        switch (NetworkUtils.getNetworkType(context)) {
            case NetworkUtils.NET_TYPE_NONE:
                netWorkBean.state = 0;
                netWorkBean.name = "没有网络";
                break;
            case NetworkUtils.NET_TYPE_2G:
                netWorkBean.state = 1;
                netWorkBean.name = "2G网络";
                break;
            case NetworkUtils.NET_TYPE_3G:
                netWorkBean.state = 2;
                netWorkBean.name = "3G网络";
                break;
            case NetworkUtils.NET_TYPE_WIFI:
                netWorkBean.state = 4;
                netWorkBean.name = "WIFI网络";
                break;
            case NetworkUtils.NET_TYPE_4G:
                netWorkBean.state = 3;
                netWorkBean.name = "4G网络";
                break;
            default:
                netWorkBean.state = -1;
                netWorkBean.name = "未知网络";
                break;
        }
        return netWorkBean;
    }
}
