/*
 * Holds the reporting endpoint URL, built from the protocol and system host in ApiUrls.
 */
package com.zendavo.basemodule.network;

/**
 * 基础模块自身调用的接口地址
 */
public class ApiConfig {

    public interface Api {
        /**
         * 网络场景上报
         */
        String REPORT_SCENE = ApiUrls.PROTOCOL_HTTP + ApiUrls.systemHost + "/system/reportScene";
    }
}
