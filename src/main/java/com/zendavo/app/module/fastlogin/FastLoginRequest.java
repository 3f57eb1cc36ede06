/*
 * Builds the fast-login endpoint from the passport server base address and queues a request whose
 * reply goes to FastLoginCallback.
 */
package com.zendavo.app.module.fastlogin;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;

public class FastLoginRequest {

    public static void requestFastLogin() {
        FastLoginCallback callback = new FastLoginCallback();
        String url = ApiConfig.passportServerUrl;
        // Leaves exactly one slash between base and path, whether or not the base already ends
        // with one.
        if (!url.endsWith("/")) {
            url += "/";
        }
        url += "User/FastLogin";
        ApiRequest request = new ApiRequest(1, url, callback);
        RequestHelper.newCall(request);
    }
}
